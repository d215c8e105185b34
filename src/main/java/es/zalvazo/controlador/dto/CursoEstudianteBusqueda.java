/*
 * Search form of the enrolment listing, holding only the inherited field and text.
 */
package es.zalvazo.controlador.dto;

public class CursoEstudianteBusqueda extends Busqueda {
}
