/*
 * MockMvc tests of the home page and the director pages. Besides the usual add, list, update,
 * delete and search paths, they check three failure cases. A blank name returns to the form with a
 * field error. A failed save becomes a session error message. A blank search term gets a notice
 * instead of results.
 */
package es.zalvazo.controlador;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.is;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.flash;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import es.zalvazo.controlador.entity.Director;

import org.junit.jupiter.api.Test;

class DirectorControladorTest extends PruebaControlador {

	@Test
	void paginaInicio() throws Exception {
		// The home page must link to the director add form and to the enrolment listing in delete
		// mode.
		mockMvc.perform(get("/")).andExpect(status().isOk())
				.andExpect(content().string(allOf(containsString("/Director/agregarDirector?modo=normal"),
						containsString("/CursoEstudiante/mostrarCursoEstudiante?modo=borrar"))));
		// The /Director/ path also renders the index view.
		mockMvc.perform(get("/Director/")).andExpect(view().name("index"));
	}

	@Test
	void agregar() throws Exception {
		mockMvc.perform(get("/Director/agregarDirector").param("modo", "normal"))
				.andExpect(content().string(containsString("action=\"/Director/agregarDirector\"")));
		// The success message is checked twice: as a session attribute on the post, and on the
		// home page that inicio renders with that session.
		inicio(mockMvc.perform(post("/Director/agregarDirector").param("nombre", "Ana").param("apellido", "Ruiz").param("modo", "normal"))
				.andExpect(redirectedUrl("/"))
				.andExpect(request().sessionAttribute("mensaje", "Director guardado correctamente")))
				.andExpect(content().string(containsString("Director guardado correctamente")));
		assertThat(directorDao.listaDirectores()).extracting(Director::getApellido).containsExactly("Ruiz");

		// A whitespace-only name fails @NotBlank, so the form view is rendered again with an error
		// on nombre and no redirect.
		mockMvc.perform(post("/Director/agregarDirector").param("nombre", " ").param("modo", "normal"))
				.andExpect(view().name("director/agregarDirector"))
				.andExpect(model().attributeHasFieldErrors("director", "nombre"))
				.andExpect(content().string(containsString("must not be blank")));
		// A 256-character name passes @NotBlank but exceeds Hibernate's default string column
		// length of 255. The save must therefore fail with the session error, leaving only the
		// first director.
		mockMvc.perform(post("/Director/agregarDirector").param("nombre", "A".repeat(256)).param("modo", "normal"))
				.andExpect(request().sessionAttribute("error", "Error al guardar el director"));
		assertThat(directorDao.listaDirectores()).hasSize(1);
	}

	@Test
	void listar() throws Exception {
		// The listing shows each surname, the school a director runs, and also directors with no
		// school.
		escuela("Norte", director("Ana", "Ruiz"));
		director("Eva", "Gil");
		mockMvc.perform(get("/Director/mostrarDirector"))
				.andExpect(content().string(allOf(containsString("Ruiz"), containsString("Norte"), containsString("Gil"))));
	}

	@Test
	void actualizar() throws Exception {
		Director director = director("Ana", "Ruiz");
		mockMvc.perform(get("/Director/actualizar").param("id", "" + director.getId()).param("modo", "actualizar"))
				.andExpect(content().string(containsString("value=\"Ruiz\"")));
		// Posting the existing id in update mode changes that director's surname instead of adding
		// a director.
		mockMvc.perform(post("/Director/agregarDirector").param("id", "" + director.getId()).param("nombre", "Ana")
				.param("apellido", "Gil").param("modo", "actualizar"))
				.andExpect(request().sessionAttribute("mensaje", "Director actualizado correctamente"));
		assertThat(directorDao.listaDirectores()).extracting(Director::getApellido).containsExactly("Gil");
	}

	@Test
	void borrar() throws Exception {
		Director director = director("Ana", "Ruiz");
		// Unlike the course and enrolment deletes, the director messages travel as flash
		// attributes across the redirect.
		mockMvc.perform(get("/Director/borrar").param("id", "" + director.getId()))
				.andExpect(redirectedUrl("/Director/mostrarDirector?modo=borrar"))
				.andExpect(flash().attribute("mensaje", "Director borrado correctamente"));
		assertThat(directorDao.listaDirectores()).isEmpty();
		// A second delete of the same id must fail and flash an error message.
		mockMvc.perform(get("/Director/borrar").param("id", "" + director.getId()))
				.andExpect(flash().attribute("error", "Error al borrar al director"));
	}

	@Test
	void buscar() throws Exception {
		director("Ana", "Ruiz");
		director("Eva", "Rubio");
		// Name search ignores case: an finds Ana. Delete mode adds delete links to the results.
		mockMvc.perform(get("/Director/buscar").param("tipoBusqueda", "nombre").param("valor", "an").param("modo", "borrar"))
				.andExpect(model().attribute("listaDirectores", contains(hasProperty("nombre", is("Ana")))))
				.andExpect(content().string(containsString("/Director/borrar?id=")));
		// Surname search Ru matches both Ruiz and Rubio, in any order, and the page states the
		// count of 2.
		mockMvc.perform(get("/Director/buscar").param("tipoBusqueda", "apellido").param("valor", "Ru").param("modo", ""))
				.andExpect(model().attribute("listaDirectores", containsInAnyOrder(hasProperty("nombre", is("Ana")),
						hasProperty("nombre", is("Eva")))))
				.andExpect(content().string(containsString("Un total de 2 encajan con la búsqueda")));
		// A whitespace-only term still gets status 200 with a notice asking for a search term.
		mockMvc.perform(get("/Director/buscar").param("tipoBusqueda", "nombre").param("valor", " ").param("modo", ""))
				.andExpect(status().isOk())
				.andExpect(content().string(containsString("Debe ingresar un término de búsqueda")));
	}
}
