/*
 * Declares school persistence, and obtenerDirectores, which in the shown implementation lists only
 * directors no school references yet, ordered by name.
 */
package es.zalvazo.dao;

import es.zalvazo.controlador.entity.Director;
import es.zalvazo.controlador.entity.Escuela;

import java.util.List;

public interface EscuelaDao {
	public List<Director> obtenerDirectores();
	public void insertarEscuela(Escuela escuela);
	public List<Escuela> obtenerEscuelas();
	public void borrarEscuela(int id);
	public Escuela obtenerEscuela(int id);
	public List<Escuela> obtenerEscuelasBusqueda(String tipo,String valor);
}
