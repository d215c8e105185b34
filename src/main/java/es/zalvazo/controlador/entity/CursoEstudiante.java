package es.zalvazo.controlador.entity;

import java.time.LocalDate;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * An enrolment of a student in a course; a student is enrolled in a given course only once. The
 * generated id leaves the insert to the commit, where a second enrolment fails as a constraint
 * violation.
 */
@Entity
@Table(uniqueConstraints = @UniqueConstraint(columnNames = {"curso_id", "estudiante_id"}))
public class CursoEstudiante {

	@Id
	@GeneratedValue
	private int id;

	@ManyToOne
	private Curso curso;

	@ManyToOne
	private Estudiante estudiante;

	private LocalDate fechaInscripcion;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Curso getCurso() {
		return curso;
	}

	public void setCurso(Curso curso) {
		this.curso = curso;
	}

	public Estudiante getEstudiante() {
		return estudiante;
	}

	public void setEstudiante(Estudiante estudiante) {
		this.estudiante = estudiante;
	}

	public LocalDate getFechaInscripcion() {
		return fechaInscripcion;
	}

	public void setFechaInscripcion(LocalDate fechaInscripcion) {
		this.fechaInscripcion = fechaInscripcion;
	}
}
