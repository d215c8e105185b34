/*
 * JPA entity for a director, with a generated id, a required name, an optional surname and the
 * inverse side of the one-to-one with Escuela.
 */
package es.zalvazo.controlador.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.validation.constraints.NotBlank;

/**
 * A director. The school holds the link; escuela is the school this director runs.
 */
@Entity
public class Director {

	@Id
	@GeneratedValue
	private int id;

	@NotBlank
	private String nombre;

	private String apellido;

	/**
	 * Because of mappedBy, setting this field alone stores nothing; the link changes only through
	 * Escuela.setDirector.
	 */
	@OneToOne(mappedBy = "director")
	private Escuela escuela;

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

	public String getApellido() {
		return apellido;
	}

	public void setApellido(String apellido) {
		this.apellido = apellido;
	}

	public Escuela getEscuela() {
		return escuela;
	}

	public void setEscuela(Escuela escuela) {
		this.escuela = escuela;
	}
}
