/*
 * Declares the course persistence operations: save or update, list all, fetch by id, delete, and
 * search by a field and value.
 */
package es.zalvazo.dao;

import es.zalvazo.controlador.entity.Curso;

import java.util.List;

public interface CursoDao {

	public void insertarCurso(Curso curso);
	public List<Curso> ObtenerCursos();
	public Curso ObtenerCurso(int id);
	public void borrarCurso(Curso curso);
	public List<Curso> ObtenerCursosBuscar(String tipo, String valor);
}
