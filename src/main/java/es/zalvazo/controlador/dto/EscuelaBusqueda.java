/*
 * Search form of the school listing, holding only the inherited field and text.
 */
package es.zalvazo.controlador.dto;

public class EscuelaBusqueda extends Busqueda {
}
