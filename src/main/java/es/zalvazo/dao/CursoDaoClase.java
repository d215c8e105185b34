package es.zalvazo.dao;

import es.zalvazo.controlador.entity.Curso;

import java.util.List;

import javax.transaction.Transactional;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class CursoDaoClase implements CursoDao{

	@Autowired
	private SessionFactory sessionFactory;
	/**
	 * guarda el curso recibido por parámetro, si se recibe un id ya existente se actualiza el curso
	 */
	@Override
	@Transactional
	public void insertarCurso(Curso curso) {
		Session session = sessionFactory.getCurrentSession();
		try {
			session.saveOrUpdate(curso);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * devuelve todos los cursos de la base de datos
	 */
	@Override
	@Transactional
	public List<Curso> ObtenerCursos() {
		List<Curso> listaCursos = null;
		Session session = sessionFactory.getCurrentSession();
		try {
			listaCursos = session.createQuery("from Curso",Curso.class).getResultList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listaCursos;
	}
	/**
	 * obtiene el curso según el id
	 */
	@Override
	@Transactional
	public Curso ObtenerCurso(int id) {
		Session session = sessionFactory.getCurrentSession();
		Curso curso = null;
		try {
			curso = session.get(Curso.class, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return curso;
	}
	/**
	 * borra el curso recibido por parámetro
	 */
	@Override
	@Transactional
	public void borrarCurso(Curso curso) {
		Session session = sessionFactory.getCurrentSession();
		try {
			session.delete(curso);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
	}
	/**
	 * recibe el campo y el valor por el que diltrar la busqued y devuelve la lista de cursos lascuales cumplen lo preguntado
	 */
	@Override
	@Transactional
	public List<Curso> ObtenerCursosBuscar(String tipo, String valor) {
		List<Curso> listaCursos = null;
		Session session = sessionFactory.getCurrentSession();
		try {
			switch (tipo) {
			case "nombre":
				listaCursos= session.createQuery("from Curso where nombre like :valor",Curso.class).setParameter("valor", valor + "%").getResultList();
				break;
			case "escuela":
				listaCursos= session.createQuery("from Curso where escuela.nombre like :valor",Curso.class).setParameter("valor", valor + "%").getResultList();
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listaCursos;
	}
	

}
