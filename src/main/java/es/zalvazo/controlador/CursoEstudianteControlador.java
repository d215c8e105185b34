/*
 * Spring MVC controller under /CursoEstudiante for enrollments that link a student to a course: it
 * shows the enrollment form, records or changes enrollments, and lists, searches and deletes them.
 * CursoEstudianteDao does the persistence, while CursoDao and EstudianteDao supply the course and
 * student lists that the shared form template needs for both adding and updating. Writes leave
 * their result under the session keys "mensaje" or "error" and redirect, and modo is relayed to
 * the views to distinguish adding from updating.
 */
package es.zalvazo.controlador;

import es.zalvazo.controlador.dto.CursoEstudianteBusqueda;
import es.zalvazo.controlador.entity.Curso;
import es.zalvazo.controlador.entity.CursoEstudiante;
import es.zalvazo.controlador.entity.Estudiante;
import es.zalvazo.dao.CursoDao;
import es.zalvazo.dao.CursoEstudianteDao;
import es.zalvazo.dao.EstudianteDao;

import java.time.LocalDate;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/CursoEstudiante")
public class CursoEstudianteControlador {
    
    @Autowired
    private CursoEstudianteDao cursoEstudianteDao;
    
    @Autowired
    private CursoDao cursoDao;
    
    @Autowired
    private EstudianteDao estudianteDao;
    
    /**
     * modo is an optional plain parameter, so it reaches the view as null when the request has
     * none.
     */
    @GetMapping("/agregarCursoEstudiante")
    public String agregarCursoEstudiante(@ModelAttribute("cursoEstudiante") CursoEstudiante cursoEstudiante, Model modelo, String modo) {
        List<Curso> listaCursos = cursoDao.ObtenerCursos();
        List<Estudiante> listaEstudiantes = estudianteDao.listarEstudiantes();
        
        modelo.addAttribute("listaCursos",listaCursos);
        modelo.addAttribute("listaEstudiantes",listaEstudiantes);

        modelo.addAttribute("cursoEstudiante", cursoEstudiante);
        modelo.addAttribute("modo", modo);
        
        return "/cursoEstudiante/agregarCursoEstudiante";
    }
    
    @PostMapping("/agregarCursoEstudiante")
    public String insertarCursoEstudiante(@ModelAttribute("cursoEstudiante") CursoEstudiante cursoEstudiante, HttpSession session, String modo) {
    	
        // The enrollment date is overwritten with the server's current date in both modes, so any
        // date sent by the form is replaced.
        LocalDate hoy = LocalDate.now();
        cursoEstudiante.setFechaInscripcion(hoy);
       
        // modo must be present. It only changes the message wording: both branches call the same
        // inscripcion method.
        if(modo.equals("normal")) {
	        try {
	            cursoEstudianteDao.inscripcion(cursoEstudiante);
	            session.setAttribute("mensaje", "Estudiante agregado al curso con exito");
	        } catch (DataIntegrityViolationException ex) {
	            session.setAttribute("error", "Este estudiante ya está inscrito en el curso.");
	        } catch (Exception e) {
	            session.setAttribute("error", "Operacion de insertar curso-estudiante fallida");
	        }
        }else {
        	try {
	            cursoEstudianteDao.inscripcion(cursoEstudiante);
	            session.setAttribute("mensaje", "Estudiante actualizado al curso con exito");
	        } catch (DataIntegrityViolationException ex) {
	            session.setAttribute("error", "Este estudiante ya está inscrito en el curso.");
	        } catch (Exception e) {
	            session.setAttribute("error", "Operacion al actualziar curso-estudiante fallida");
	        }
        }
        return "redirect:/";
    }
   
    
    @GetMapping("/mostrarCursoEstudiante")
    public String mostrarCursoEstudiante(String modo, Model modelo) {
        // DAO exceptions propagate to Spring here. An empty CursoEstudiante and an empty search
        // object back the forms rendered on the listing page.
        List<CursoEstudiante> listaInscripciones = cursoEstudianteDao.obtenerInscripciones();
        CursoEstudiante cursoEstudiante = new CursoEstudiante();
        modelo.addAttribute("listaInscripciones",listaInscripciones);
        modelo.addAttribute("modo",  modo);
        modelo.addAttribute("cursoEstudiante",cursoEstudiante);
        
        CursoEstudianteBusqueda cursoEstudianteBusqueda = new CursoEstudianteBusqueda();
        modelo.addAttribute("cursoEstudianteBusqueda", cursoEstudianteBusqueda);
        
    return "/cursoEstudiante/mostrarCursoEstudiante";
    }

    @GetMapping("/borrar")
    public String borrarInscripcion(@RequestParam("id")int id, HttpSession session) {
        // The enrollment is loaded by id so borrar receives the stored entity; a failed lookup or
        // a failed delete both end in the same session error, and the user returns to the listing
        // in borrar mode.
        try {
            CursoEstudiante cursoEstudiante = cursoEstudianteDao.obtenerCursoEstudiante(id);
            cursoEstudianteDao.borrar(cursoEstudiante);
            session.setAttribute("mensaje","Inscripcion borrada con exito");
        } catch (Exception e) {
            session.setAttribute("error", "Fallo al borrar la inscripcion");
        }
        
        return "redirect:/CursoEstudiante/mostrarCursoEstudiante?modo=borrar";
    }
    
    @GetMapping("/actualizar")
    public String actualizoInscripcion(Model modelo,@RequestParam("id")int id, String modo) {
    	
    	// Prefills the add form with the stored enrollment and supplies the full course and
    	// student lists, so the form can offer every choice while editing.
    	CursoEstudiante cursoEstudiante = cursoEstudianteDao.obtenerCursoEstudiante(id);
    	modelo.addAttribute("cursoEstudiante",cursoEstudiante);
    	modelo.addAttribute("modo",modo);
    	List<Curso> listaCursos = cursoDao.ObtenerCursos();
        List<Estudiante> listaEstudiantes = estudianteDao.listarEstudiantes();
        
        modelo.addAttribute("listaEstudiantes",listaEstudiantes);
        modelo.addAttribute("listaCursos",listaCursos);
        
        return "cursoEstudiante/agregarCursoEstudiante";
    }
    	
    @GetMapping("/buscar")
    public String buscarInscripciones(@ModelAttribute("cursoEstudianteBusqueda") CursoEstudianteBusqueda cursoEstudianteBusqueda, 
    		HttpSession session, 
    		Model modelo, String modo) {
 
    	String tipo = cursoEstudianteBusqueda.getTipoBusqueda();
    	List<CursoEstudiante> listaInscripciones = null;
    	String valor = cursoEstudianteBusqueda.getValor();
    	
    	// Only "estudiante" and "curso" run a search, each passing that same word to buscar along
    	// with valor; any other tipo leaves listaInscripciones null when it reaches the view.
    	switch(tipo) {
    		case "estudiante":
    			listaInscripciones = cursoEstudianteDao.buscar(valor, "estudiante");
    			break;
    			
    		case "curso":
    			listaInscripciones = cursoEstudianteDao.buscar(valor, "curso");
    			break;
    			
    	}
		modelo.addAttribute("modo",modo);
		modelo.addAttribute("listaInscripciones",listaInscripciones);
    	
    return "cursoEstudiante/mostrarCursoEstudiante";
    }
}
