/*
 * Base class for the controller tests, which injects MockMvc, the five DAOs and a JdbcTemplate.
 * Helper methods build entities, save them through the DAOs and return them, so tests can put the
 * generated ids into request parameters. inicio replays the home page in a request's session to
 * read the messages stored there.
 */
package es.zalvazo.controlador;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import es.zalvazo.controlador.entity.Curso;
import es.zalvazo.controlador.entity.Director;
import es.zalvazo.controlador.entity.Escuela;
import es.zalvazo.controlador.entity.Estudiante;
import es.zalvazo.dao.CursoDao;
import es.zalvazo.dao.CursoEstudianteDao;
import es.zalvazo.dao.DirectorDao;
import es.zalvazo.dao.EscuelaDao;
import es.zalvazo.dao.EstudianteDao;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Runs the whole application against the test database of MariaDB, emptied before each test.
 */
@SpringBootTest(properties = "spring.datasource.url=jdbc:mariadb://localhost:3306/escuelas_test")
@AutoConfigureMockMvc
abstract class PruebaControlador {

	@Autowired
	protected MockMvc mockMvc;

	@Autowired
	protected DirectorDao directorDao;

	@Autowired
	protected EscuelaDao escuelaDao;

	@Autowired
	protected CursoDao cursoDao;

	@Autowired
	protected EstudianteDao estudianteDao;

	@Autowired
	protected CursoEstudianteDao cursoEstudianteDao;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@BeforeEach
	void vaciarTablas() {
		// Order matters here. Enrolments go before courses and students, courses before schools,
		// and schools before directors, so no foreign key blocks a delete.
		for (String tabla : new String[] {"CursoEstudiante", "Curso", "Escuela", "Director", "Estudiante"}) {
			jdbcTemplate.update("delete from " + tabla);
		}
	}

	/** The home page as seen in the session that a request left. */
	protected ResultActions inicio(ResultActions peticion) throws Exception {
		// getSession() returns the session the request used, creating one if it had none, so
		// messages stored by the controller are kept.
		MockHttpSession session = (MockHttpSession) peticion.andReturn().getRequest().getSession();
		return mockMvc.perform(get("/").session(session));
	}

	protected Director director(String nombre, String apellido) {
		Director director = new Director();
		director.setNombre(nombre);
		director.setApellido(apellido);
		// Tests read the id right after this call, relying on the DAO to fill in the generated
		// value.
		directorDao.addDirector(director);
		return director;
	}

	protected Escuela escuela(String nombre, Director director) {
		Escuela escuela = new Escuela();
		escuela.setNombre(nombre);
		// A null director is allowed and leaves the school without one.
		escuela.setDirector(director);
		escuelaDao.insertarEscuela(escuela);
		return escuela;
	}

	protected Curso curso(String nombre, Escuela escuela) {
		Curso curso = new Curso();
		curso.setNombre(nombre);
		curso.setEscuela(escuela);
		cursoDao.insertarCurso(curso);
		return curso;
	}

	protected Estudiante estudiante(String nombre, int edad) {
		Estudiante estudiante = new Estudiante();
		estudiante.setNombre(nombre);
		estudiante.setEdad(edad);
		estudianteDao.insertarEstudiante(estudiante);
		return estudiante;
	}
}
