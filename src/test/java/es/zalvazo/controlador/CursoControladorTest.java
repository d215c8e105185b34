/*
 * MockMvc tests of the course pages cover adding, listing, editing, deleting and searching
 * courses. Each test starts from schools and courses made through the base-class helpers. Results
 * are checked in the rendered HTML or model and also directly through CursoDao.
 */
package es.zalvazo.controlador;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.request;

import es.zalvazo.controlador.entity.Curso;
import es.zalvazo.controlador.entity.Escuela;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

class CursoControladorTest extends PruebaControlador {

	@Test
	void agregar() throws Exception {
		Escuela escuela = escuela("Norte", null);
		// The add form offers the schools as choices; with one school saved, listaEscuelas has
		// exactly one entry.
		mockMvc.perform(get("/Curso/agregarCurso").param("modo", "normal"))
				.andExpect(model().attribute("listaEscuelas", hasSize(1)));
		// The escuela.id parameter binds to the nested Escuela of the new course. The success
		// message is read from the home page, which inicio renders in the same session.
		inicio(mockMvc.perform(post("/Curso/agregarCurso").param("nombre", "Mates").param("escuela.id", "" + escuela.getId()))
				.andExpect(redirectedUrl("/")))
				.andExpect(content().string(containsString("Operacion de insertar curso realizada con exito")));
		// Searching by the school name Norte finds the course, which shows the new course was
		// linked to that school.
		assertThat(cursoDao.ObtenerCursosBuscar("escuela", "Norte")).extracting(Curso::getNombre).containsExactly("Mates");
	}

	@Test
	void listar() throws Exception {
		Escuela escuela = escuela("Norte", null);
		curso("Mates", escuela);
		curso("Lengua", escuela);
		// The list in update mode must count both courses and show each row's school name and an
		// escuelaId link parameter.
		mockMvc.perform(get("/Curso/mostrarCurso").param("modo", "actualizar"))
				.andExpect(content().string(allOf(containsString("Hay un total de 2 cursos disponibles"),
						containsString("Norte"), containsString("escuelaId=" + escuela.getId()))));
	}

	@Test
	void actualizar() throws Exception {
		Escuela escuela = escuela("Norte", null);
		Curso curso = curso("Mates", escuela);
		mockMvc.perform(get("/Curso/actualizar").param("id", "" + curso.getId()).param("escuelaId", "" + escuela.getId())
				.param("modo", "actualizar"))
				.andExpect(content().string(containsString("value=\"Mates\"")));
		// Posting to the add URL with an existing id updates that course instead of inserting one,
		// so exactly one course remains, now renamed.
		mockMvc.perform(post("/Curso/agregarCurso").param("id", "" + curso.getId()).param("nombre", "Lengua")
				.param("escuela.id", "" + escuela.getId()));
		assertThat(cursoDao.ObtenerCursos()).extracting(Curso::getNombre).containsExactly("Lengua");
	}

	@Test
	void borrar() throws Exception {
		Curso curso = curso("Mates", escuela("Norte", null));
		// Both requests share one session, so the message stored by the delete can be shown by the
		// following listing.
		MockHttpSession session = new MockHttpSession();
		mockMvc.perform(get("/Curso/borrar").param("id", "" + curso.getId()).session(session))
				.andExpect(redirectedUrl("/Curso/mostrarCurso?modo=borrar"))
				.andExpect(request().sessionAttribute("mensaje", "Curso borrado con exito"));
		assertThat(cursoDao.ObtenerCursos()).isEmpty();
		mockMvc.perform(get("/Curso/mostrarCurso").param("modo", "borrar").session(session))
				.andExpect(content().string(containsString("Curso borrado con exito")));
	}

	@Test
	void buscar() throws Exception {
		curso("Mates", escuela("Norte", null));
		curso("Lengua", escuela("Sur", null));
		// Name search is a prefix match: Ma finds Mates but not Lengua, and the page text states
		// the count.
		mockMvc.perform(get("/Curso/buscar").param("tipoBusqueda", "nombre").param("valor", "Ma").param("modo", ""))
				.andExpect(model().attribute("listaCursos", contains(hasProperty("nombre", is("Mates")))))
				.andExpect(content().string(containsString("Un total de 1 coinciden con tu busqueda")));
		// School search matches courses through their school's name: Su selects the course of Sur.
		mockMvc.perform(get("/Curso/buscar").param("tipoBusqueda", "escuela").param("valor", "Su").param("modo", ""))
				.andExpect(model().attribute("listaCursos", contains(hasProperty("nombre", is("Lengua")))));
	}
}
