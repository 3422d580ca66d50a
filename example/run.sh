#!/usr/bin/env bash
# Starts the example with all it needs (Debian, as root): MariaDB with the database, user and schema that
# config.properties names, the IP-location stand-in of stubs/ on localhost:8091, then the application on
# localhost:8080. Ctrl-C stops the application; MariaDB and the stand-in stay up.
set -euo pipefail
cd "$(dirname "$0")/.."
command -v mariadbd >/dev/null || { apt-get update && apt-get install -y mariadb-server; }
service mariadb status >/dev/null || service mariadb start
mariadb -e "CREATE DATABASE IF NOT EXISTS safari; CREATE USER IF NOT EXISTS safari@localhost IDENTIFIED BY 'safari'; GRANT ALL ON safari.* TO safari@localhost"
mariadb safari < src/main/resources/schema.sql
curl -s -o /dev/null localhost:8091/ip || { nohup java stubs/IpLocationService.java > ip-location.log 2>&1 & }
mvn -B -q install -DskipTests
cd example && mvn -B -q spring-boot:run
