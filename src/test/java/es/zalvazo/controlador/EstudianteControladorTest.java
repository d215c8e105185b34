/*
 * MockMvc tests of the student pages cover adding with validation, listing with a one-time session
 * message, editing, deleting, and searching by name or age range. Each test seeds students through
 * the base-class helper. Outcomes are checked in the model, the HTML and the DAO.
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

import es.zalvazo.controlador.entity.Estudiante;

import org.junit.jupiter.api.Test;

class EstudianteControladorTest extends PruebaControlador {

	@Test
	void agregar() throws Exception {
		mockMvc.perform(get("/Estudiante/agregarEstudiante").param("modo", "normal"))
				.andExpect(content().string(containsString("action=\"/Estudiante/agregarEstudiante\"")));
		// The age arrives as the text 12 and binds to the int field; the stored student must have
		// age 12.
		mockMvc.perform(post("/Estudiante/agregarEstudiante").param("nombre", "Luis").param("edad", "12").param("modo", "normal"))
				.andExpect(redirectedUrl("/"))
				.andExpect(request().sessionAttribute("mensaje", "Estudiante guardado correctamente"));
		assertThat(estudianteDao.listarEstudiantes()).extracting(Estudiante::getEdad).containsExactly(12);

		// An empty name fails @NotBlank, so the form comes back with the field error text and the
		// student count stays at one.
		mockMvc.perform(post("/Estudiante/agregarEstudiante").param("nombre", "").param("edad", "12").param("modo", "normal"))
				.andExpect(view().name("estudiante/agregarEstudiante"))
				.andExpect(model().attributeHasFieldErrors("estudiante", "nombre"))
				.andExpect(content().string(containsString("must not be blank")));
		assertThat(estudianteDao.listarEstudiantes()).hasSize(1);
	}

	@Test
	void listar() throws Exception {
		estudiante("Luis", 12);
		// A message placed in the session beforehand is shown once on the listing and removed from
		// the session by that same request.
		mockMvc.perform(get("/Estudiante/mostrarEstudiante").param("modo", "borrar").sessionAttr("mensaje", "Hola"))
				.andExpect(request().sessionAttributeDoesNotExist("mensaje"))
				.andExpect(content().string(allOf(containsString("Luis"), containsString("Hola"),
						containsString("/Estudiante/borrar?id="))));
	}

	@Test
	void actualizar() throws Exception {
		Estudiante estudiante = estudiante("Luis", 12);
		mockMvc.perform(get("/Estudiante/actualizar").param("id", "" + estudiante.getId()).param("modo", "actualizar"))
				.andExpect(content().string(containsString("value=\"Luis\"")));
		// Posting the existing id in update mode changes the age of the same row to 13.
		mockMvc.perform(post("/Estudiante/agregarEstudiante").param("id", "" + estudiante.getId()).param("nombre", "Luis")
				.param("edad", "13").param("modo", "actualizar"))
				.andExpect(request().sessionAttribute("mensaje", "Estudiante actualizado correctamente"));
		assertThat(estudianteDao.listarEstudiantes()).extracting(Estudiante::getEdad).containsExactly(13);
	}

	@Test
	void borrar() throws Exception {
		Estudiante estudiante = estudiante("Luis", 12);
		// Deleting redirects back to the listing in delete mode and leaves no students.
		mockMvc.perform(get("/Estudiante/borrar").param("id", "" + estudiante.getId()))
				.andExpect(redirectedUrl("/Estudiante/mostrarEstudiante?modo=borrar"));
		assertThat(estudianteDao.listarEstudiantes()).isEmpty();
	}

	@Test
	void buscar() throws Exception {
		estudiante("Luis", 12);
		estudiante("Lucia", 15);
		estudiante("Marta", 17);
		// Name search ignores case: lui finds Luis but not Lucia, and the model message counts one
		// match.
		mockMvc.perform(get("/Estudiante/buscar").param("tipoBusqueda", "nombre").param("valor", "lui").param("modo", ""))
				.andExpect(model().attribute("listaEstudiantes", contains(hasProperty("nombre", is("Luis")))))
				.andExpect(model().attribute("mensaje", "1 estudiantes coinciden con la búsqueda"));
		// With tipoBusqueda edad, the bounds 13 to 17 pick Lucia (15) and Marta (17) but not Luis
		// (12), so the upper bound is inclusive.
		mockMvc.perform(get("/Estudiante/buscar").param("tipoBusqueda", "edad").param("edadMinima", "13")
				.param("edadMaxima", "17").param("modo", ""))
				.andExpect(model().attribute("listaEstudiantes", containsInAnyOrder(hasProperty("nombre", is("Lucia")),
						hasProperty("nombre", is("Marta")))))
				.andExpect(content().string(containsString("Marta")));
	}
}
