/*
 * MockMvc tests of the enrolment pages, which link a student to a course. A private helper saves
 * enrolments directly through the DAO. The tests then drive the add, list, update, delete and
 * search endpoints and check session messages, rendered HTML or stored rows. The duplicate case
 * relies on the unique course-student pair of CursoEstudiante.
 */
package es.zalvazo.controlador;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.request;

import es.zalvazo.controlador.entity.Curso;
import es.zalvazo.controlador.entity.CursoEstudiante;
import es.zalvazo.controlador.entity.Escuela;
import es.zalvazo.controlador.entity.Estudiante;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

class CursoEstudianteControladorTest extends PruebaControlador {

	/**
	 * Saves an enrolment with no date set and returns it holding its generated id, for tests that
	 * need an existing row.
	 */
	private CursoEstudiante inscripcion(Curso curso, Estudiante estudiante) {
		CursoEstudiante cursoEstudiante = new CursoEstudiante();
		cursoEstudiante.setCurso(curso);
		cursoEstudiante.setEstudiante(estudiante);
		cursoEstudianteDao.inscripcion(cursoEstudiante);
		return cursoEstudiante;
	}

	@Test
	void inscribir() throws Exception {
		Curso curso = curso("Mates", escuela("Norte", null));
		Estudiante estudiante = estudiante("Luis", 12);
		// The add form must offer the saved course and student by name.
		mockMvc.perform(get("/CursoEstudiante/agregarCursoEstudiante").param("modo", "normal"))
				.andExpect(content().string(allOf(containsString("Mates"), containsString("Luis"))));
		// The form binds curso.id and estudiante.id to the nested entities. The request sends no
		// date, so the stored enrolment being dated today shows the date is set on the server.
		mockMvc.perform(post("/CursoEstudiante/agregarCursoEstudiante").param("curso.id", "" + curso.getId())
				.param("estudiante.id", "" + estudiante.getId()).param("modo", "normal"))
				.andExpect(redirectedUrl("/"))
				.andExpect(request().sessionAttribute("mensaje", "Estudiante agregado al curso con exito"));
		assertThat(cursoEstudianteDao.obtenerInscripciones()).extracting(CursoEstudiante::getFechaInscripcion)
				.containsExactly(LocalDate.now());

		// A second post of the same pair breaks the unique constraint at commit. The home page
		// then shows the duplicate message, and still only one enrolment exists.
		inicio(mockMvc.perform(post("/CursoEstudiante/agregarCursoEstudiante").param("curso.id", "" + curso.getId())
				.param("estudiante.id", "" + estudiante.getId()).param("modo", "normal")))
				.andExpect(content().string(containsString("Este estudiante ya está inscrito en el curso.")));
		assertThat(cursoEstudianteDao.obtenerInscripciones()).hasSize(1);
	}

	@Test
	void listar() throws Exception {
		inscripcion(curso("Mates", escuela("Norte", null)), estudiante("Luis", 12));
		// In delete mode each row must carry a link to the delete endpoint with its id.
		mockMvc.perform(get("/CursoEstudiante/mostrarCursoEstudiante").param("modo", "borrar"))
				.andExpect(content().string(allOf(containsString("Luis"), containsString("Mates"),
						containsString("/CursoEstudiante/borrar?id="))));
	}

	@Test
	void actualizar() throws Exception {
		Escuela escuela = escuela("Norte", null);
		Curso otro = curso("Lengua", escuela);
		Estudiante estudiante = estudiante("Luis", 12);
		CursoEstudiante cursoEstudiante = inscripcion(curso("Mates", escuela), estudiante);
		// The edit form renders a modo input holding actualizar, which the post back carries.
		mockMvc.perform(get("/CursoEstudiante/actualizar").param("id", "" + cursoEstudiante.getId()).param("modo", "actualizar"))
				.andExpect(content().string(containsString("name=\"modo\" value=\"actualizar\"")));
		// Posting the existing id in update mode moves the enrolment to the other course instead
		// of adding a second one.
		mockMvc.perform(post("/CursoEstudiante/agregarCursoEstudiante").param("id", "" + cursoEstudiante.getId())
				.param("curso.id", "" + otro.getId()).param("estudiante.id", "" + estudiante.getId()).param("modo", "actualizar"))
				.andExpect(request().sessionAttribute("mensaje", "Estudiante actualizado al curso con exito"));
		assertThat(cursoEstudianteDao.obtenerInscripciones()).extracting(inscripcion -> inscripcion.getCurso().getNombre())
				.containsExactly("Lengua");
	}

	@Test
	void borrar() throws Exception {
		CursoEstudiante cursoEstudiante = inscripcion(curso("Mates", escuela("Norte", null)), estudiante("Luis", 12));
		mockMvc.perform(get("/CursoEstudiante/borrar").param("id", "" + cursoEstudiante.getId()))
				.andExpect(redirectedUrl("/CursoEstudiante/mostrarCursoEstudiante?modo=borrar"))
				.andExpect(request().sessionAttribute("mensaje", "Inscripcion borrada con exito"));
		assertThat(cursoEstudianteDao.obtenerInscripciones()).isEmpty();
		// Deleting the same id again must fail gracefully and leave an error message in the
		// session.
		mockMvc.perform(get("/CursoEstudiante/borrar").param("id", "" + cursoEstudiante.getId()))
				.andExpect(request().sessionAttribute("error", "Fallo al borrar la inscripcion"));
	}

	@Test
	void buscar() throws Exception {
		Escuela escuela = escuela("Norte", null);
		inscripcion(curso("Mates", escuela), estudiante("Luis", 12));
		inscripcion(curso("Lengua", escuela), estudiante("Marta", 15));
		// Student search matches the student's name: Lu returns Luis's enrolment in Mates and
		// leaves out Lengua.
		mockMvc.perform(get("/CursoEstudiante/buscar").param("tipoBusqueda", "estudiante").param("valor", "Lu").param("modo", ""))
				.andExpect(content().string(allOf(containsString("Mates"), not(containsString("Lengua")))));
		// Course search matches the course name: Len returns the Lengua row, enrolled by Marta,
		// not Luis.
		mockMvc.perform(get("/CursoEstudiante/buscar").param("tipoBusqueda", "curso").param("valor", "Len").param("modo", ""))
				.andExpect(content().string(allOf(containsString("Marta"), not(containsString("Luis")))));
	}
}
