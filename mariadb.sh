#!/bin/bash
# Instala MariaDB (paquetes de Debian) si falta, lo arranca y crea las bases de datos y su usuario.
# Se puede ejecutar varias veces.
set -e
if ! command -v mariadbd >/dev/null 2>&1 && ! [ -x /usr/sbin/mariadbd ]; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
mariadb-admin ping >/dev/null 2>&1 || service mariadb start
mariadb <<SQL
CREATE DATABASE IF NOT EXISTS escuelas;
CREATE DATABASE IF NOT EXISTS escuelas_test;
CREATE USER IF NOT EXISTS 'escuelas'@'localhost' IDENTIFIED BY 'escuelas';
GRANT ALL ON escuelas.* TO 'escuelas'@'localhost';
GRANT ALL ON escuelas_test.* TO 'escuelas'@'localhost';
SQL
