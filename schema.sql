create database if not exists velsanor;
-- the JDBC driver connects over TCP, which reaches the server as 127.0.0.1 when names are not resolved
create user if not exists 'velsanor'@'localhost' identified by 'velsanor';
create user if not exists 'velsanor'@'127.0.0.1' identified by 'velsanor';
grant all privileges on velsanor.* to 'velsanor'@'localhost';
grant all privileges on velsanor.* to 'velsanor'@'127.0.0.1';

use velsanor;

create table if not exists user (
    id int auto_increment primary key,
    user_name varchar(100) not null,
    email varchar(100) not null,
    password varchar(100) not null
);
