/*
 * JPA entity for a school, with a generated id, a required name, and the owning side of its
 * one-to-one with Director.
 */
package es.zalvazo.controlador.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.validation.constraints.NotBlank;

@Entity
public class Escuela {

	@Id
	@GeneratedValue
	private int id;

	@NotBlank
	private String nombre;

	/**
	 * The director foreign key lives in the school table and may be null, as it is for schools
	 * created without a director.
	 */
	@OneToOne
	private Director director;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public Director getDirector() {
		return director;
	}

	public void setDirector(Director director) {
		this.director = director;
	}
}
