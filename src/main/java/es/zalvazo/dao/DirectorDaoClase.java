package es.zalvazo.dao;

import es.zalvazo.controlador.entity.Director;

import java.util.List;

import javax.transaction.Transactional;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class DirectorDaoClase implements DirectorDao {

	@Autowired
	private SessionFactory sessionFactory;
	/**
	 * añade un nuevo director o actualiza el existente
	 */
	@Override
	@Transactional
	public void addDirector(Director director) {
		try {
			Session session = sessionFactory.getCurrentSession();
			session.saveOrUpdate(director);
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		
	}
	/**
	 * obtiene la lista de todos los directores existentes
	 */
	@Override
	@Transactional
	public List<Director> listaDirectores() {
		try {
			Session session = sessionFactory.getCurrentSession();
			List<Director> listaDirectores = session.createQuery("from Director",Director.class).getResultList();
			return listaDirectores;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}
	/**
	 * obtienen un director según el id proporcionado
	 */
	@Override
	@Transactional
	public Director getDirector(int id) {
		try {
			Session session = sessionFactory.getCurrentSession();
			Director director = session.get(Director.class, id);
			return director;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}
	/**
	 * buorra el director recibido por parámetro
	 */
	@Override
	@Transactional
	public void borrarDirector(Director director) {
		try {
			Session session = sessionFactory.getCurrentSession();
			session.delete(director);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
	}
	/**
	 * busca en los directores los que se ajustan al campo y valor recibidos por parámetros diltra con un like
	 */
	@Override
	@Transactional
	public List<Director> busquedaDirector(String campo, String valor) {
		List<Director> listaDirectores = null;
		// el campo se concatena en la consulta, solo se admiten nombres de propiedad
		if (campo == null || !campo.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
			return listaDirectores;
		}
		try {
			Session session = sessionFactory.getCurrentSession();
			listaDirectores =  session.createQuery("from Director where lower(" + campo + ") like lower(:valor)",Director.class)
                    .setParameter("valor", valor + "%").getResultList();
			
		} catch (Exception e) {
			return listaDirectores;
		}
		return listaDirectores;
	}

}
