/*
 * Search form of the student listing: the inherited field and text plus an age range, whose int
 * bounds stay 0 when a request omits them.
 */
package es.zalvazo.controlador.dto;

public class EstudianteBusqueda extends Busqueda {

	private int edadMinima;

	private int edadMaxima;

	public int getEdadMinima() {
		return edadMinima;
	}

	public void setEdadMinima(int edadMinima) {
		this.edadMinima = edadMinima;
	}

	public int getEdadMaxima() {
		return edadMaxima;
	}

	public void setEdadMaxima(int edadMaxima) {
		this.edadMaxima = edadMaxima;
	}
}
