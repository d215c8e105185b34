/*
 * Spring MVC controller under /Curso that shows the course form, saves, lists, searches and
 * deletes courses through CursoDao, with EscuelaDao supplying the school choices for the form.
 * Writes record their outcome as a "mensaje" or "error" session attribute and then redirect.
 * mostrarLista copies those two attributes into the model and removes them, so a message left by
 * insertarCurso or borrar shows on a later listing. agregarCurso and actualizar render the same
 * template, and modo is passed through to it to tell them apart.
 */
package es.zalvazo.controlador;

import es.zalvazo.controlador.dto.CursoBusqueda;
import es.zalvazo.controlador.entity.Curso;
import es.zalvazo.controlador.entity.Escuela;
import es.zalvazo.dao.CursoDao;
import es.zalvazo.dao.EscuelaDao;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/Curso")
public class CursoControlador {
	
	@Autowired
	private EscuelaDao escuelaDao;
	
	@Autowired
	private CursoDao cursoDao;
	

	/**
	 * The "curso" attribute is bound from any matching request parameters; modo is a required
	 * parameter, so Spring rejects a request without it before this method runs.
	 */
	@GetMapping("/agregarCurso")
	public String agregarCurso(@ModelAttribute("curso") Curso curso, @RequestParam("modo") String modo, Model modelo) {
		
		modelo.addAttribute("modo", modo);
		List<Escuela> listaEscuelas = escuelaDao.obtenerEscuelas();
		modelo.addAttribute("listaEscuelas", listaEscuelas);
		
		return "curso/agregarCurso";
	}
	/**
	 * Any DAO exception becomes a session error instead of propagating; both outcomes redirect to
	 * the root, where the message waits in the session.
	 */
	@PostMapping("/agregarCurso")
	public String insertarCurso(HttpSession session,@ModelAttribute("curso") Curso curso) {
		try {
			cursoDao.insertarCurso(curso);
			session.setAttribute("mensaje", "Operacion de insertar curso realizada con exito");
		} catch (Exception e) {
			session.setAttribute("error", "Operacion de insertar curso fallida");
		}
		
		return "redirect:/";
	}
	/**
	 * Session messages left by an earlier redirect are shown once and removed, only after the list
	 * loads. If loading fails, they stay in the session.
	 */
	@GetMapping("/mostrarCurso")
	public String mostrarLista(String modo, Model modelo, HttpSession session) {
		List<Curso> listaCursos = null;
		try {
			listaCursos = cursoDao.ObtenerCursos();
			modelo.addAttribute("listaCursos", listaCursos);
			modelo.addAttribute("modo", modo);
			// A null list makes size() throw, which sends control to the catch so the page shows
			// only the listing error.
			modelo.addAttribute("mensaje", "Hay un total de "+listaCursos.size()+" cursos disponibles");
			CursoBusqueda cursoBusqueda = new CursoBusqueda();
			modelo.addAttribute("cursoBusqueda",cursoBusqueda);
			modelo.addAttribute("mensajeSesion", session.getAttribute("mensaje"));
			modelo.addAttribute("error", session.getAttribute("error"));
			session.removeAttribute("mensaje");
			session.removeAttribute("error");
		} catch (Exception e) {
			modelo.addAttribute("error", "Error al listar los cursos");
		}
	
		
		return "curso/mostrarCurso";
	}

	
	 @GetMapping("/actualizar")
	    public String actualizar(@RequestParam("id") int id,String modo,@RequestParam("escuelaId")int escuelaId, Model modelo) {
		 	Curso curso = cursoDao.ObtenerCurso(id);
		    List<Escuela> listaEscuelas = escuelaDao.obtenerEscuelas();		    
		    modelo.addAttribute("curso", curso);
		    modelo.addAttribute("listaEscuelas", listaEscuelas);	   
		    modelo.addAttribute("modo", modo);
		    return "curso/agregarCurso";
	    }
	
	/**
	 * The course passed to borrarCurso is bound from request parameters, not loaded first. Success
	 * and failure both redirect to the listing in borrar mode, which displays the session message.
	 */
	@GetMapping("borrar")
	public String borrar(@ModelAttribute ("curso")Curso curso, Model modelo, HttpSession session) {
		try {
			cursoDao.borrarCurso(curso);		
			session.setAttribute("mensaje", "Curso borrado con exito");
			return "redirect:/Curso/mostrarCurso?modo=borrar";
		} catch (Exception e) {
			session.setAttribute("error", "Error al borrar el curso de la BBDD");
			return "redirect:/Curso/mostrarCurso?modo=borrar";
		}
		
	}
	
	/**
	 * Mapped for every HTTP method. If the search or the count fails, the full course list is
	 * loaded instead with an error, and modo is then not put in the model.
	 */
	@RequestMapping(value = "/buscar")
	public String buscarCurso(@ModelAttribute("cursoBusqueda") CursoBusqueda cursoBusqueda, HttpSession session,
	                           Model modelo, @RequestParam("modo") String modo) {
	  
	   String tipo = cursoBusqueda.getTipoBusqueda();
	   String valor = cursoBusqueda.getValor();
	   List<Curso> listaCursos = null;

	   try {
		   listaCursos = cursoDao.ObtenerCursosBuscar(tipo, valor);
		   modelo.addAttribute("listaCursos", listaCursos);
		   modelo.addAttribute("modo", modo);
		   modelo.addAttribute("mensaje", "Un total de " +listaCursos.size() +" coinciden con tu busqueda");
	   	} catch (Exception e) {
	   		listaCursos = cursoDao.ObtenerCursos();
	   		modelo.addAttribute("listaCursos", listaCursos);
	   		modelo.addAttribute("error", "Error al buscar cursos");
	   	}	

	   return "curso/mostrarCurso";
	}
	
}
