package es.zalvazo.dao;

import es.zalvazo.controlador.entity.Director;
import es.zalvazo.controlador.entity.Escuela;

import java.util.List;

import javax.transaction.Transactional;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class EscuelaDaoClase implements EscuelaDao {

	@Autowired
	public SessionFactory sessionFactory;
	/**
	 * obtiene todos los director sin asociar a una escuela
	 */
	@Override
	@Transactional
	public List<Director> obtenerDirectores() {
		List<Director> listaDirectores = null;
		try {
			Session session = sessionFactory.getCurrentSession();
			listaDirectores =session.createQuery("FROM Director d WHERE NOT EXISTS (FROM Escuela e WHERE e.director = d ) order by nombre",Director.class).getResultList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return listaDirectores;
	}
	/**
	 * guarda o actualiza la escuela 
	 */
	@Override
	@Transactional
	public void insertarEscuela(Escuela escuela) {
		try {
			Session session = sessionFactory.getCurrentSession();
			session.saveOrUpdate(escuela);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
	}
	/**
	 * devueldve la lista con todas las escuelas 
	 */
	@Override
	@Transactional
	public List<Escuela> obtenerEscuelas() {
		Session session = sessionFactory.getCurrentSession();
		List<Escuela> listaEscuelas = null;
		try {
			listaEscuelas = session.createQuery("from Escuela",Escuela.class).getResultList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listaEscuelas;
	}
	/**
	 * borra la escuela con el id recibido por parametro
	 */
	@Override
	@Transactional
	public void borrarEscuela(int id) {
		Session session = sessionFactory.getCurrentSession();
		Escuela escuela = session.get(Escuela.class, id);
		try {
			Director director = escuela.getDirector();
			 	
			if (director != null) {
			    director.setEscuela(null);
			    escuela.setDirector(null);
			    session.update(director);
			}
			session.delete(escuela);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
	}
	/**
	 * devuelve la escula con el id recibido por parametro
	 */
	@Override
	@Transactional
	public Escuela obtenerEscuela(int id) {
		Session session = sessionFactory.getCurrentSession();
		try {
			Escuela escuela = session.get(Escuela.class, id);
			return escuela;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * devuelve la lista de escuelas cuyo campo recibido empieza por el valor;
	 * si el campo es el director compara con el nombre del director
	 */
	@Override
	@Transactional
	public List<Escuela> obtenerEscuelasBusqueda(String tipo, String valor) {
		Session session = sessionFactory.getCurrentSession();
		List<Escuela> listaEscuelas = null;
		try {
			if(!tipo.endsWith("director"))
			{
				// el campo se concatena en la consulta, solo se admiten nombres de propiedad
				if (!tipo.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
					return listaEscuelas;
				}
				listaEscuelas = session.createQuery("from Escuela where lower("+ tipo +")  like lower(:valor)",Escuela.class)
						.setParameter("valor", valor+"%")
						.getResultList();
			}else {
				listaEscuelas = session.createQuery("FROM Escuela WHERE director.nombre LIKE :valor", Escuela.class)
        				.setParameter("valor", valor+"%")
        				.getResultList();
			}
			return listaEscuelas;
		} catch (Exception e) {
			e.printStackTrace();
			return listaEscuelas;
		}
		
	}

}
