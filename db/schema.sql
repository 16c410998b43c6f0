-- Tabelas que o atualizador lê e grava, nos bancos mentor e versao.
create table VERSAO (
    CODIGO integer not null primary key,
    SUB_CODIGO integer,
    BETA integer,
    DESCRICAO varchar(200),
    DATA_ATUALIZACAO date
);

create table VERSOES (
    CODIGO integer not null,
    SUB_CODIGO integer,
    CODIGO_SISTEMA integer,
    DESCRICAO varchar(200),
    DATA_ATUALIZACAO date,
    ARQUIVO_CLIENTE blob sub_type 0
);
