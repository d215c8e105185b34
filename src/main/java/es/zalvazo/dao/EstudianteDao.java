/*
 * Declares the student persistence used by the student controller: save or update, list, fetch and
 * delete by id, and search by name prefix or age range.
 */
package es.zalvazo.dao;

import es.zalvazo.controlador.entity.Estudiante;

import java.util.List;

public interface EstudianteDao {
	public void insertarEstudiante(Estudiante estudiante);
	public List<Estudiante> listarEstudiantes();
	public Estudiante obtenerEstudiante(int id);
	public void borrarEstudiante(int id);
	public List<Estudiante> buscar(String valor);
	public List<Estudiante> buscarEdad(int valorMinimo, int valorMaximo);
}
