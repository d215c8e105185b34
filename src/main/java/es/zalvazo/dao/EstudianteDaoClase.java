package es.zalvazo.dao;

import es.zalvazo.controlador.entity.Estudiante;

import java.util.List;

import javax.transaction.Transactional;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class EstudianteDaoClase implements EstudianteDao {
	
	@Autowired
	private SessionFactory sessionFactory;

	/**
	 * Guarda el estudiante
	 */
	@Override
	@Transactional
	public void insertarEstudiante(Estudiante estudiante) {
		try {
			Session session = sessionFactory.getCurrentSession();
			session.saveOrUpdate(estudiante);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
	}

	/**
	 * devuelve la lita con todos los estudiantes
	 */
	@Override
	@Transactional
	public List<Estudiante> listarEstudiantes() {
		List<Estudiante> listaEstudiantes = null;
		try {
			Session session = sessionFactory.getCurrentSession();
			listaEstudiantes = session.createQuery("from Estudiante",Estudiante.class).getResultList();
			return listaEstudiantes;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listaEstudiantes;
	}

	/**
	 * recibe el id del estudiante y devuelve el objeto estudiante correspondiente al id
	 */
	@Override
	@Transactional
	public Estudiante obtenerEstudiante(int id) {
		Session session = sessionFactory.getCurrentSession();
		Estudiante estudiante = null;
		try {
			estudiante = session.get(Estudiante.class, id);
			return estudiante;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return estudiante;
	}

	/**
	 * borra el estudiante según el id recibido
	 */
	@Override
	@Transactional
	public void borrarEstudiante(int id) {
		Session session = sessionFactory.getCurrentSession();
		Estudiante estudiante = null;
		try {
			estudiante = session.get(Estudiante.class, id);
			session.delete(estudiante);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
	}

	/**
	 * recibe un valor y devuelve los edstudiante que en el nombre coinciden con el valor
	 */
	@Override
	@Transactional
	public List<Estudiante> buscar(String valor) {
		Session session = sessionFactory.getCurrentSession();
		List<Estudiante> listaEstudiantes = null;
		try {
			listaEstudiantes = session.createQuery("from Estudiante where lower(nombre) like lower(:valor)",Estudiante.class)
					.setParameter("valor", valor+"%").getResultList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listaEstudiantes;
	}
	/**
	 * recibe dos parámetros la edad máxima y mínima y devuelve un listado de estudiantes según los datos recibidos
	 */
	@Override
	@Transactional
	public List<Estudiante> buscarEdad(int valorMinimo, int valorMaximo) {
		Session session = sessionFactory.getCurrentSession();
		List<Estudiante> listaEstudiantes = null;
		try {
			listaEstudiantes = session.createQuery("from Estudiante where edad between :valorMinimo and :valorMaximo",Estudiante.class)
					.setParameter("valorMinimo", valorMinimo)
					.setParameter("valorMaximo", valorMaximo)
					.getResultList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listaEstudiantes;
	}

}
