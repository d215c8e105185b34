/*
 * Declares operations on course enrollments: save or update, list all, delete, fetch by id, and
 * search by a field and value.
 */
package es.zalvazo.dao;

import es.zalvazo.controlador.entity.CursoEstudiante;

import java.util.List;

public interface CursoEstudianteDao {

	public void inscripcion(CursoEstudiante cursoEstudiante);
	public List<CursoEstudiante> obtenerInscripciones();
	public void borrar(CursoEstudiante cursoEstudiante);
	public CursoEstudiante obtenerCursoEstudiante(int id);
	/**
	 * The value comes first and the field second, the reverse of the search methods in the other
	 * DAOs.
	 */
	public List<CursoEstudiante> buscar(String valor, String campo);
}
