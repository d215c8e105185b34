package es.zalvazo.controlador.dto;

/**
 * The search form of a listing: the field to search by and the text it starts with.
 */
public class Busqueda {

	private String tipoBusqueda;

	private String valor;

	public String getTipoBusqueda() {
		return tipoBusqueda;
	}

	public void setTipoBusqueda(String tipoBusqueda) {
		this.tipoBusqueda = tipoBusqueda;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
