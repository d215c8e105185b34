/*
 * Spring MVC controller under /Director for creating, editing, listing, searching and deleting
 * directors through DirectorDao. One form template serves both creating and editing, with modo
 * telling them apart, and guardarDirector saves through addDirector in either case. Saves record
 * their outcome in the session before redirecting to the root, deletions use flash attributes, and
 * searches report directly in the model.
 */
package es.zalvazo.controlador;

import es.zalvazo.controlador.dto.DirectorBusqueda;
import es.zalvazo.controlador.entity.Director;
import es.zalvazo.dao.DirectorDao;

import java.util.List;

import javax.servlet.http.HttpSession;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
@RequestMapping("/Director")
public class DirectorControlador {
	
	@Autowired
	private DirectorDao directorDao;
	
	@GetMapping("/")
	public String paginaInicio() {
		return "index";
	}
	
	@GetMapping("/agregarDirector")
	public String mostrarFormulario(Model modelo, String modo) {
	    modelo.addAttribute("director", new Director());
	    modelo.addAttribute("modo",modo);
	   
	    return "director/agregarDirector";
	}
	
	/**
	 * Bean validation runs on the bound director before this body. When there are errors, the form
	 * is shown again with its field messages and modo already in the model, and nothing is saved.
	 */
	@PostMapping("/agregarDirector")
	public String guardarDirector(@Valid  @ModelAttribute ("director")  Director director,BindingResult result, @RequestParam String modo, HttpSession session,  Model modelo) {
		modelo.addAttribute("modo", modo);
		
		try {
			if(result.hasErrors()) {
				return "director/agregarDirector";

			}
				// addDirector is called in both modes; modo is compared with contentEquals, so
				// "normal" gives the saved message and any other value gives the updated message.
				directorDao.addDirector(director);
				if (modo.contentEquals("normal")) {
					session.setAttribute("mensaje", "Director guardado correctamente");
					return "redirect:/";
				}
				session.setAttribute("mensaje", "Director actualizado correctamente");
				return "redirect:/";
			}
			
		catch (Exception e) {
			// Failure messages also follow modo, and the user is still redirected to the root
			// rather than back to the form.
			if (modo.contentEquals("normal")) {
				session.setAttribute("error", "Error al guardar el director");

			} else {
				session.setAttribute("error", "Error al actualizar el director");

			}
			return "redirect:/";
		}
		
	}
	
	@GetMapping("/mostrarDirector")
	public String mostrarDirector(Model modelo, String modo) {
		List<Director> listaDirectores = directorDao.listaDirectores();
		modelo.addAttribute("listaDirectores", listaDirectores);
		modelo.addAttribute("modo", modo);
		DirectorBusqueda directorBusqueda = new DirectorBusqueda();
		modelo.addAttribute("directorBusqueda", directorBusqueda);
		return "director/mostrarDirector";
	}

	@GetMapping("/actualizar")
	public String actualizarDirector(@RequestParam("id") int id, Model modelo, String modo) {
		// If the director cannot be loaded, the index view is returned without any error message.
		try {
			Director director = directorDao.getDirector(id);
			modelo.addAttribute("director",director);
			modelo.addAttribute("modo", modo);
			return "director/agregarDirector";

		} catch (Exception e) {
			return "index";
		}
	}
	/**
	 * Accepts GET and POST. Messages are flash attributes, so they reach the listing after the
	 * redirect.
	 */
	@RequestMapping(value = "/borrar", method = {RequestMethod.GET, RequestMethod.POST})
	public String borrarDirector(@RequestParam("id") int id, RedirectAttributes modelo) {
		try {
			// The director is loaded by id and that entity is passed to borrarDirector; a failure
			// in either step produces the same flash error.
			Director director = directorDao.getDirector(id);
			directorDao.borrarDirector(director);
			modelo.addFlashAttribute("mensaje","Director borrado correctamente");
		} catch (Exception e) {
			
			modelo.addFlashAttribute("error", "Error al borrar al director");
		}
		
		return "redirect:/Director/mostrarDirector?modo=borrar";
	}
	
	@GetMapping("/buscar")
	public String buscarDirector( @ModelAttribute("directorBusqueda") DirectorBusqueda directorBusqueda,
	                             @RequestParam("modo") String modo,
	                             Model modelo) {
	    try {
	        String valor = directorBusqueda.getValor();
	        String campo = directorBusqueda.getTipoBusqueda();
	        // A null, empty or whitespace-only term returns the listing view with only the error,
	        // without a list or modo.
	        if (valor == null || valor.trim().isEmpty()) {
	        	
	            modelo.addAttribute("error", "Debe ingresar un término de búsqueda");
	            return "director/mostrarDirector";
	        }
	        System.out.println(campo);
	        System.out.println(valor);
	        List<Director> listaDirectores = directorDao.busquedaDirector(campo, valor);
	        modelo.addAttribute("listaDirectores", listaDirectores);
	        modelo.addAttribute("modo", modo);
	        modelo.addAttribute("directorBusqueda", directorBusqueda);
	        
	        // A null result gives the no-match message; an empty list instead reports a total of
	        // 0.
	        if (listaDirectores != null ) {
	        	 modelo.addAttribute("mensaje", "Un total de "+listaDirectores.size()+" encajan con la búsqueda");
	        } else {
	        	modelo.addAttribute("mensaje", "No hay directores que encajen con la búsqueda");
	        }
	       
	    } catch (Exception e) {
	        modelo.addAttribute("error", "Fallo en la búsqueda");
	    }
	    return "director/mostrarDirector";
	}
}
