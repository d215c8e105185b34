/*
 * Stores and queries course enrollments through Hibernate, and each method works in the session
 * bound to the transaction that @Transactional opens for it. Save and delete print and rethrow a
 * failure so the caller can react. The reads print the failure and return null instead. The search
 * starts from one fixed HQL base and adds a filter only for the two known field names.
 */
package es.zalvazo.dao;

import es.zalvazo.controlador.entity.CursoEstudiante;

import java.util.List;

import javax.transaction.Transactional;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.Query;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class CursoEstudianteDaoClase implements CursoEstudianteDao {

	@Autowired
	private SessionFactory sessionFactory;
	/**
	 * guarda las inscripciones, si ya se a inscrito el estudiante en ese curso se actualiza 
	 */
	@Override
	@Transactional
	public void inscripcion(CursoEstudiante cursoEstudiante) {
		Session session = sessionFactory.getCurrentSession();
		try {
			// saveOrUpdate inserts an enrollment that has no identifier and updates one that
			// already has one.
			session.saveOrUpdate(cursoEstudiante);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
	}
	/**
	 * devuelve la lista con todas las inscripciones
	 */
	@Override
	@Transactional
	public List<CursoEstudiante> obtenerInscripciones() {
		List<CursoEstudiante> listaInscripciones = null;
		Session session = sessionFactory.getCurrentSession();
		try {
			// If the query fails the list stays null, so callers must check for null as well as
			// for an empty list.
			listaInscripciones = session.createQuery("from CursoEstudiante",CursoEstudiante.class).getResultList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listaInscripciones;
	}
	@Override
	@Transactional
	public void borrar(CursoEstudiante cursoEstudiante) {
		Session session = sessionFactory.getCurrentSession();
		try {
			session.delete(cursoEstudiante);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
	}
	@Override
	@Transactional
	public CursoEstudiante obtenerCursoEstudiante(int id) {
		Session session = sessionFactory.getCurrentSession();
		CursoEstudiante cursoEstudiante = null;
		try {
		    // get returns null when no enrollment has this id.
		    cursoEstudiante = session.get(CursoEstudiante.class, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursoEstudiante;
	}
	/**
	 * filtra las inscripciones quue corresponden al campo y valor recibidos por parámetros
	 */
	@Override
	@Transactional
	public List<CursoEstudiante> buscar(String valor, String campo) {
		Session session = sessionFactory.getCurrentSession();
		List<CursoEstudiante> listaInscripciones = null;
		try {
			String hql = "from CursoEstudiante ce";
			 // Any other campo, null included, adds no where clause, so every enrollment is
			 // returned.
			 if ("estudiante".equals(campo)) {
		            hql += " where ce.estudiante.nombre like :valor";
		        } else if ("curso".equals(campo)) {
		            hql += " where ce.curso.nombre like :valor";
		        }
			Query<CursoEstudiante> consulta = session.createQuery(hql, CursoEstudiante.class);
			// The parameter is bound only when a filter added it, since binding a name missing
			// from the query makes Hibernate fail; with campo "curso" and valor "Ja" the pattern
			// is "Ja%".
			if (hql.contains(":valor")) {
				consulta.setParameter("valor", valor + "%");
			}
			listaInscripciones = consulta.getResultList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listaInscripciones;
	}

}
