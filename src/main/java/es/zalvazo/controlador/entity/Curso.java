/*
 * JPA entity for a course, with a generated id, a name, and a many-to-one link to the school
 * offering it, kept as a foreign key on the course row.
 */
package es.zalvazo.controlador.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class Curso {

	@Id
	@GeneratedValue
	private int id;

	private String nombre;

	@ManyToOne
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

	public Escuela getEscuela() {
		return escuela;
	}

	public void setEscuela(Escuela escuela) {
		this.escuela = escuela;
	}
}
