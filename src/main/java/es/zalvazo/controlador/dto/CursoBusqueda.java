/*
 * Search form of the course listing, holding only the inherited field and text.
 */
package es.zalvazo.controlador.dto;

public class CursoBusqueda extends Busqueda {
}
