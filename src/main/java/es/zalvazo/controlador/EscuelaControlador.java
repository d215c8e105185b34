/*
 * Spring MVC controller under /Escuela for showing the school form, saving, listing, searching and
 * deleting schools through EscuelaDao, with DirectorDao used to load a school's director by id.
 * The shared form template is given the director list from escuelaDao.obtenerDirectores each time
 * it is rendered, including after validation and save failures. Successful saves leave a session
 * message and redirect to the root, deletions use flash attributes, and list and search failures
 * are reported in the model.
 */
package es.zalvazo.controlador;

import es.zalvazo.controlador.dto.EscuelaBusqueda;
import es.zalvazo.controlador.entity.Director;
import es.zalvazo.controlador.entity.Escuela;
import es.zalvazo.dao.DirectorDao;
import es.zalvazo.dao.EscuelaDao;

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

/**
 * Controlador para la logica de negocio de las operaciones con el Entity Escuela .
 */

@Controller
@RequestMapping("/Escuela")
public class EscuelaControlador {

	@Autowired
	private EscuelaDao escuelaDao;

	@Autowired
	private DirectorDao directorDao;
	
	
	@GetMapping("/agregarEscuela")
    public String formularioEscuela(Model modelo, String modo) {
        // An empty Escuela backs the form; modo is optional and reaches the view as null when
        // absent.
        modelo.addAttribute("escuela", new Escuela());
        modelo.addAttribute("modo",modo);
        List<Director> listaDirectores = escuelaDao.obtenerDirectores();
        modelo.addAttribute("listaDirectores",listaDirectores);
        return "escuela/agregarEscuela";
    }

	@PostMapping("/agregarEscuela")
	public String insertarEscuela(@Valid @ModelAttribute("escuela")  Escuela escuela,BindingResult resultado, @RequestParam String modo,HttpSession session, Model modelo) {
       
		// The director list and modo are added before validation so that both early returns to the
		// form can still render them.
		modelo.addAttribute("listaDirectores", escuelaDao.obtenerDirectores());
		modelo.addAttribute("modo", modo);
		
		if(resultado.hasErrors()) {
			return "escuela/agregarEscuela";
		}
		
		try {
			// insertarEscuela is called in both modes; modo only decides the follow-up step and
			// the message.
			escuelaDao.insertarEscuela(escuela);
			// When updating, the director is reloaded by the id the form sent, and the two objects
			// are linked to each other; this happens after the save call.
			if(modo.equals("actualizar")) {
				Director director = directorDao.getDirector(escuela.getDirector().getId());
				 director.setEscuela(escuela);
		            escuela.setDirector(director);
			}
			if(modo.equals("normal")) {
				session.setAttribute("mensaje","Escuela agregada correctamente");
			}else {
				session.setAttribute("mensaje","Escuela actualizada correctamente");

			}

		} catch (Exception e) {
			 // A failure renders the form again with the bound school, the director list and the
			 // exception message appended to the error, instead of redirecting.
			 if(modo.equals("normal")) {
				 modelo.addAttribute("error","Error al agregar la escuela: " + e.getMessage());
			 }else {
				 modelo.addAttribute("error", "Error al actualizar la escuela: " + e.getMessage());
			 }
		       
		     
		     return "escuela/agregarEscuela";
		}
		
		return "redirect:/";
	}
	
	/**
	 * If the list fails to load, the same view is returned without a list, with an error.
	 */
	@GetMapping("/mostrarEscuela")
	public String mostrarEscuela(Model modelo, @RequestParam("modo") String modo) {
		try {
			List<Escuela> listaEscuelas = escuelaDao.obtenerEscuelas();
			modelo.addAttribute("modo",modo);
			modelo.addAttribute("listaEscuelas",listaEscuelas);
			modelo.addAttribute("escuelaBusqueda", new EscuelaBusqueda());

	        return "/escuela/mostrarEscuela";
		} catch (Exception e) {
			modelo.addAttribute("error", "Error al listar las escuelas");
	        return "/escuela/mostrarEscuela";

		}
        
	}
	/**
	 * Accepts GET and POST. Messages are flash attributes, so they reach the listing after the
	 * redirect.
	 */
	@RequestMapping(value = "/borrar", method = {RequestMethod.GET, RequestMethod.POST})
	public String borrarEscuela(@RequestParam("id") int id,RedirectAttributes modelo) {
		try {
			// Deletion is by id alone; the school is not loaded first.
			escuelaDao.borrarEscuela(id);
			modelo.addFlashAttribute("mensaje","Escuela borrada correctamente");
		} catch (Exception e) {
			modelo.addFlashAttribute("error", "Error al borrar escuela");
		}
		
		return "redirect:/Escuela/mostrarEscuela?modo=borrar";
	}
	
	@GetMapping("/actualizar")
	public String actualizar(@RequestParam("id")int id,String modo,Model modelo, HttpSession session) {
	    try {
	        // Prefills the form with the stored school. Its current director is loaded through
	        // DirectorDao and appended to the list from obtenerDirectores, so it is among the
	        // choices offered.
	        Escuela escuela = escuelaDao.obtenerEscuela(id);
	        List<Director> listaDirectores= escuelaDao.obtenerDirectores();
	        modelo.addAttribute("modo", modo);
	        modelo.addAttribute("escuela", escuela);
	        Director director = directorDao.getDirector(escuela.getDirector().getId());
	        listaDirectores.add(director);
	        modelo.addAttribute("listaDirectores", listaDirectores);
	        return "escuela/agregarEscuela";
	    } catch (Exception e) {
	        // Any failure stores the error in the session and redirects to the listing in
	        // actualizar mode.
	        session.setAttribute("error", "Error al recuperar la escuela");
	        return "redirect:/Escuela/mostrarEscuela?modo=actualizar";
	    }
	}


	@GetMapping("/buscar")
	public String buscarEscuelas(@ModelAttribute("escuelaBusqueda") EscuelaBusqueda escuelaBusqueda,
	                             @RequestParam("modo") String modo,
	                             Model modelo) {
	    try {
	        String tipo = escuelaBusqueda.getTipoBusqueda();
	        String valor = escuelaBusqueda.getValor();

	        // tipo and valor from the search form go to obtenerEscuelasBusqueda unchanged; if that
	        // call or the count fails, the view shows only the error, without a list or modo.
	        List<Escuela> listaEscuelas = escuelaDao.obtenerEscuelasBusqueda(tipo, valor);
	        modelo.addAttribute("listaEscuelas", listaEscuelas);
	        modelo.addAttribute("modo", modo);
	        modelo.addAttribute("mensaje","Hay "+listaEscuelas.size()+" que coinciden con la búsqueda");
	       
	    } catch (Exception e) {
	        modelo.addAttribute("error", "Error en la búsqueda");
	    }
	    return "/escuela/mostrarEscuela";
	}

}
