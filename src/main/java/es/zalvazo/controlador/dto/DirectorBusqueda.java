/*
 * Search form of the director listing, holding only the inherited field and text.
 */
package es.zalvazo.controlador.dto;

public class DirectorBusqueda extends Busqueda {
}
