#!/bin/sh
# Instala (se faltar), configura e inicia o servidor Firebird com os padrões do código: porta 3051,
# SYSDBA / masterkey, bancos "mentor" e "versao" com o schema.sql. Rodar como root; pode repetir.
set -e
here=$(cd "$(dirname "$0")" && pwd)
conf=/etc/firebird/3.0
data=/var/lib/firebird/3.0/data
if ! command -v isql-fb >/dev/null || [ ! -x /usr/sbin/fbguard ]; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q --no-install-recommends firebird3.0-server firebird3.0-utils
fi
sed -i 's/^#\?RemoteServicePort = .*/RemoteServicePort = 3051/' $conf/firebird.conf
for db in mentor versao; do
    grep -q "^$db = " $conf/databases.conf || echo "$db = $data/$db.fdb" >> $conf/databases.conf
done
if ! pgrep -x firebird >/dev/null; then
    mkdir -p /run/firebird3.0 && chown firebird:firebird /run/firebird3.0
    su -s /bin/sh firebird -c "/usr/sbin/fbguard -daemon -forever"
    sleep 3
fi
if ! fbsvcmgr localhost/3051:service_mgr -user SYSDBA -password masterkey info_server_version >/dev/null 2>&1; then
    . $conf/SYSDBA.password
    fbsvcmgr localhost/3051:service_mgr -user sysdba -password "$ISC_PASSWORD" \
        action_modify_user sec_username SYSDBA sec_password masterkey
fi
for db in mentor versao; do
    if [ ! -f $data/$db.fdb ]; then
        { echo "create database 'localhost/3051:$data/$db.fdb' user 'SYSDBA' password 'masterkey';"; cat "$here/schema.sql"; } > /tmp/$db.sql
        isql-fb -q -i /tmp/$db.sql
        rm -f /tmp/$db.sql
    fi
done
echo "Firebird pronto em localhost:3051 (mentor, versao)"
