/*
 * MockMvc tests of the school pages. The add form offers only directors without a school. The edit
 * form also offers the school's own director. A blank name returns the form with a field error.
 * Deleting a school makes its director available again.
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
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import es.zalvazo.controlador.entity.Director;
import es.zalvazo.controlador.entity.Escuela;

import org.junit.jupiter.api.Test;

class EscuelaControladorTest extends PruebaControlador {

	@Test
	void agregar() throws Exception {
		// Ana has no school and Eva runs Sur, so the add form's director list must hold Ana alone,
		// shown by full name.
		Director libre = director("Ana", "Ruiz");
		escuela("Sur", director("Eva", "Gil"));
		mockMvc.perform(get("/Escuela/agregarEscuela").param("modo", "normal"))
				.andExpect(model().attribute("listaDirectores", contains(hasProperty("nombre", is("Ana")))))
				.andExpect(content().string(containsString("Ana Ruiz")));
		// director.id binds the chosen director to the new school; a director search for Ana then
		// finds Norte.
		mockMvc.perform(post("/Escuela/agregarEscuela").param("nombre", "Norte").param("director.id", "" + libre.getId())
				.param("modo", "normal"))
				.andExpect(redirectedUrl("/"))
				.andExpect(request().sessionAttribute("mensaje", "Escuela agregada correctamente"));
		assertThat(escuelaDao.obtenerEscuelasBusqueda("director", "Ana")).extracting(Escuela::getNombre).containsExactly("Norte");

		// An empty name fails validation, so the form is rendered again with an error on nombre
		// and no school is added. Only Sur and Norte remain.
		mockMvc.perform(post("/Escuela/agregarEscuela").param("nombre", "").param("modo", "normal"))
				.andExpect(view().name("escuela/agregarEscuela"))
				.andExpect(model().attributeHasFieldErrors("escuela", "nombre"));
		assertThat(escuelaDao.obtenerEscuelas()).hasSize(2);
	}

	@Test
	void listar() throws Exception {
		escuela("Norte", director("Ana", "Ruiz"));
		mockMvc.perform(get("/Escuela/mostrarEscuela").param("modo", "borrar"))
				.andExpect(content().string(allOf(containsString("Norte"), containsString("Ana"),
						containsString("/Escuela/borrar?id="))));
	}

	@Test
	void actualizar() throws Exception {
		Director actual = director("Ana", "Ruiz");
		director("Eva", "Gil");
		Escuela escuela = escuela("Norte", actual);
		// When editing, the list must hold the school's own director Ana as well as the free Eva,
		// and the name field is pre-filled.
		mockMvc.perform(get("/Escuela/actualizar").param("id", "" + escuela.getId()).param("modo", "actualizar"))
				.andExpect(model().attribute("listaDirectores", containsInAnyOrder(hasProperty("nombre", is("Ana")),
						hasProperty("nombre", is("Eva")))))
				.andExpect(content().string(containsString("value=\"Norte\"")));
		// Posting the existing id renames the school in place; the count staying at one shows that
		// no new row was made.
		mockMvc.perform(post("/Escuela/agregarEscuela").param("id", "" + escuela.getId()).param("nombre", "Norte Nueva")
				.param("director.id", "" + actual.getId()).param("modo", "actualizar"))
				.andExpect(request().sessionAttribute("mensaje", "Escuela actualizada correctamente"));
		assertThat(escuelaDao.obtenerEscuela(escuela.getId()).getNombre()).isEqualTo("Norte Nueva");
		assertThat(escuelaDao.obtenerEscuelas()).hasSize(1);
	}

	@Test
	void borrar() throws Exception {
		Escuela escuela = escuela("Norte", director("Ana", "Ruiz"));
		// Deleting the school must also release its director, who then appears again among the
		// free directors in the add form.
		mockMvc.perform(get("/Escuela/borrar").param("id", "" + escuela.getId()))
				.andExpect(redirectedUrl("/Escuela/mostrarEscuela?modo=borrar"));
		assertThat(escuelaDao.obtenerEscuelas()).isEmpty();
		mockMvc.perform(get("/Escuela/agregarEscuela").param("modo", "normal"))
				.andExpect(model().attribute("listaDirectores", contains(hasProperty("nombre", is("Ana")))));
	}

	@Test
	void buscar() throws Exception {
		escuela("Norte", director("Ana", "Ruiz"));
		escuela("Sur", director("Eva", "Gil"));
		// Name search ignores case: no finds Norte only, and the page states the count.
		mockMvc.perform(get("/Escuela/buscar").param("tipoBusqueda", "nombre").param("valor", "no").param("modo", ""))
				.andExpect(model().attribute("listaEscuelas", contains(hasProperty("nombre", is("Norte")))))
				.andExpect(content().string(containsString("Hay 1 que coinciden con la búsqueda")));
		// Director search goes through the name of the school's director: Ev selects Sur, which
		// Eva runs.
		mockMvc.perform(get("/Escuela/buscar").param("tipoBusqueda", "director").param("valor", "Ev").param("modo", ""))
				.andExpect(model().attribute("listaEscuelas", contains(hasProperty("nombre", is("Sur")))));
	}
}
