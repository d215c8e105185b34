package es.zalvazo.controlador;

import es.zalvazo.controlador.dto.EstudianteBusqueda;
import es.zalvazo.controlador.entity.Estudiante;
import es.zalvazo.dao.EstudianteDao;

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
@RequestMapping("/Estudiante")
public class EstudianteControlador {

	@Autowired
	private EstudianteDao estudianteDao;
	/**
	 * recibe la petición para mostrar l formulario de creación de estudiante 
	 * @param modelo
	 * @param modo según la el modo se establecerá el formulario
	 * @return
	 */
	@GetMapping("/agregarEstudiante")
	public String formularioEstudiante(Model modelo,String modo) {
		
		modelo.addAttribute("estudiante",new Estudiante());
		modelo.addAttribute("modo",modo);
		return "estudiante/agregarEstudiante";
	}
	/**
	 * recibe los datos del estudiante y los guarda; si el modo no es "normal" se trata de 
	 * una actualización, si no se guardara como nuevo estudiante 
	 * @param estudiante recibe un objeto 
	 * @param result
	 * @param modo 
	 * @param session
	 * @param modelo
	 * @return
	 */
	@PostMapping("/agregarEstudiante")
	public String guardarEstudiante(@Valid @ModelAttribute("estudiante") Estudiante estudiante,BindingResult result,@RequestParam String modo, HttpSession session,Model modelo) {
		modelo.addAttribute("modo",modo);
		try {
			if(result.hasErrors()) {
				return "estudiante/agregarEstudiante";
			}	
			//envia los datos para ser guardados
			estudianteDao.insertarEstudiante(estudiante);
			if(modo.contentEquals("normal"))
				session.setAttribute("mensaje", "Estudiante guardado correctamente");
			else
				session.setAttribute("mensaje", "Estudiante actualizado correctamente");
			return "redirect:/";
		}catch (Exception e) {
			if(modo.contentEquals("normal") )
				session.setAttribute("error", "Error al guardar el estudiante");
			else
				session.setAttribute("error", "Error al actualizar el estudiante");
			return "redirect:/";
		}
		
	}
	
	/**
	 * método que se ejcutará para mostrar la página con todos los estudiante
	 * @param estudiante no se usa, solo deja el objeto estudiante en el model
	 * @param modelo
	 * @param modo 
	 * @param session
	 * @return
	 */
	@GetMapping("/mostrarEstudiante")
	public String listarEstudiantes(@ModelAttribute("estudiante") Estudiante estudiante,Model modelo,String modo, HttpSession session) {
		String mensaje = (String) session.getAttribute("mensaje");
		if(mensaje != null) {
			modelo.addAttribute("mensaje",mensaje);
			session.removeAttribute("mensaje");
		}
		
		//recuper tosdo los estudiantes
		List<Estudiante> listaEstudiantes = estudianteDao.listarEstudiantes();	
		
		modelo.addAttribute("listaEstudiantes",listaEstudiantes);
		modelo.addAttribute("modo",modo);
		modelo.addAttribute("estudianteBusqueda",new EstudianteBusqueda());
		return "/estudiante/mostrarEstudiante";
	}
	/**
	 * recibe peticion para actualizar los datos de un estudiante
	 * @param id id del estudiante a actualizar
	 * @param modelo contiene el estudiante a actualizar
	 * @return
	 */
	@GetMapping("/actualizar")
	public String actualizarEstudiante(@RequestParam("id")int id, Model modelo,String modo,HttpSession session) {
		try {
			//obtenemos el estudiante que queremos actualizar
			Estudiante estudiante = estudianteDao.obtenerEstudiante(id);
			modelo.addAttribute("estudiante",estudiante);
			modelo.addAttribute("modo", modo);
			return "/estudiante/agregarEstudiante";
		} catch (Exception e) {
			session.setAttribute("error", "Error al recuperar al estudiante");
			return "redirect:/";
		}
		
	}
	/**
	 * borra al estudiante según su id
	 * @param id id del estudiante a borrar
	 * @param modelo lleva el error a la lista tras la redirección
	 * @param session lleva el mensaje, que la lista muestra y retira
	 * @return
	 */
	@RequestMapping(value="/borrar",method = {RequestMethod.GET,RequestMethod.POST})
	public String borrarEstudiante(@RequestParam("id")int id, RedirectAttributes modelo, HttpSession session) {
		try { 
			//elimina al estuidante
			estudianteDao.borrarEstudiante(id);
			session.setAttribute("mensaje","Estudiante borrado correctamente");
		}catch (Exception e) {
			modelo.addFlashAttribute("error", "Error al borrar al estudiante");
		}
		return "redirect:/Estudiante/mostrarEstudiante?modo=borrar";
	}
	
	/**
	 * busca a un estudiante según los parámetros recibidos
	 * @param estudianteBusqueda
	 * @param session
	 * @param modelo
	 * @param modo
	 * @return
	 */
	@GetMapping("/buscar")
	public String buscarEstudiante(@ModelAttribute("estudianteBusqueda") EstudianteBusqueda estudianteBusqueda, HttpSession session, Model modelo,String modo) {
		String tipo = estudianteBusqueda.getTipoBusqueda();
		List<Estudiante> listaEstudiantes = null;
		//almacenamos la respuesta de la búsqueda , según el campo llama a un métdo o a otro
		switch (tipo) {
		case "edad":
			int valorMinimo = estudianteBusqueda.getEdadMinima();
			int valorMaximo = estudianteBusqueda.getEdadMaxima();
			listaEstudiantes = estudianteDao.buscarEdad(valorMinimo,valorMaximo);
			break;
		case "nombre":
			String valor = estudianteBusqueda.getValor();
			listaEstudiantes = estudianteDao.buscar(valor);
			break;

		default:
			break;
		}
		//Devolvemos los datos a la plantilla
		modelo.addAttribute("modo",modo);
		modelo.addAttribute("estudianteBusqueda",estudianteBusqueda);
		modelo.addAttribute("listaEstudiantes", listaEstudiantes);
		modelo.addAttribute("mensaje", listaEstudiantes.size() + " estudiantes coinciden con la búsqueda");
		return "estudiante/mostrarEstudiante";
	}
}
