/*
 * JPA entity for a student, with a generated id, a required name and an age.
 */
package es.zalvazo.controlador.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.validation.constraints.NotBlank;

@Entity
public class Estudiante {

	@Id
	@GeneratedValue
	private int id;

	@NotBlank
	private String nombre;

	/**
	 * Age is a primitive int, so it is never null and is 0 when unset.
	 */
	private int edad;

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

	public int getEdad() {
		return edad;
	}

	public void setEdad(int edad) {
		this.edad = edad;
	}
}
