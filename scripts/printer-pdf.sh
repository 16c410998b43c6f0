#!/bin/sh
# Instala (se faltar) e inicia o CUPS com uma fila CUPS-PDF chamada PDF, a impressora dos testes de
# impressão: o que ela imprime vira um PDF em $HOME/PDF. Rodar como root; pode repetir.
set -e
if [ ! -x /usr/sbin/cupsd ] || [ ! -f /usr/share/ppd/cups-pdf/CUPS-PDF_opt.ppd ]; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q --no-install-recommends cups cups-bsd printer-driver-cups-pdf
fi
pgrep -x cupsd >/dev/null || /usr/sbin/cupsd
sleep 1
lpadmin -p PDF -E -v cups-pdf:/ -P /usr/share/ppd/cups-pdf/CUPS-PDF_opt.ppd
lpadmin -d PDF
echo "Impressora PDF pronta"
