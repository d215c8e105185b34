/*
 * Declares director persistence: list all, save or update, fetch by id, delete, and search where
 * campo names the filtered property.
 */
package es.zalvazo.dao;

import es.zalvazo.controlador.entity.Director;

import java.util.List;

public interface DirectorDao {

	public List<Director> listaDirectores();
	public void addDirector(Director director);
	public Director getDirector(int id);
	public void borrarDirector(Director director);
	public List<Director> busquedaDirector(String campo, String valor);
}
