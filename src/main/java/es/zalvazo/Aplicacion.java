/*
 * Starts Spring Boot and declares the Hibernate beans. One bean is a session factory built on the
 * data source Spring injects, which maps the entity package and updates the schema at start. The
 * other is a transaction manager bound to that factory.
 */
package es.zalvazo;

import java.util.Properties;

import javax.sql.DataSource;

import org.hibernate.SessionFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.orm.hibernate5.HibernateTransactionManager;
import org.springframework.orm.hibernate5.LocalSessionFactoryBean;

/**
 * Starts the application. The DAOs use Hibernate's SessionFactory with its own transaction manager,
 * which turns a constraint violation at commit into DataIntegrityViolationException.
 */
@SpringBootApplication
public class Aplicacion {

	public static void main(String[] args) {
		SpringApplication.run(Aplicacion.class, args);
	}

	/**
	 * Spring exposes the SessionFactory that this factory bean builds, not the bean itself, and
	 * that built factory is what the transactionManager parameter receives.
	 */
	@Bean
	public LocalSessionFactoryBean sessionFactory(DataSource dataSource) {
		LocalSessionFactoryBean sessionFactory = new LocalSessionFactoryBean();
		sessionFactory.setDataSource(dataSource);
		sessionFactory.setPackagesToScan("es.zalvazo.controlador.entity");
		Properties propiedades = new Properties();
		// With update, Hibernate adds missing tables and columns to match the entities at start-up
		// and does not drop existing data.
		propiedades.setProperty("hibernate.hbm2ddl.auto", "update");
		sessionFactory.setHibernateProperties(propiedades);
		return sessionFactory;
	}

	@Bean
	public HibernateTransactionManager transactionManager(SessionFactory sessionFactory) {
		return new HibernateTransactionManager(sessionFactory);
	}
}
