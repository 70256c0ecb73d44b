#!/usr/bin/env bash
# Makes, once, the stand-in servers' https certificate (stubs/server): a PKCS12 server keystore
# <targetdir>/stubs/server.p12 with a self-signed certificate for every host name of stubs/hosts,
# and a PKCS12 truststore <targetdir>/stubs/truststore.p12 holding that certificate (both with
# password changeit). Usage: bash build/certs.sh <targetdir>
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
dir=$1/stubs
[ -f "$dir/server.p12" ] && [ -f "$dir/truststore.p12" ] && exit 0
mkdir -p "$dir"
rm -f "$dir/server.p12" "$dir/truststore.p12" "$dir/server.crt"
keytool=${JAVA_HOME:+$JAVA_HOME/bin/}keytool
san=$(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }' "$base/stubs/hosts")
"$keytool" -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stand-in servers" \
    -ext "SAN=$san" -keystore "$dir/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
"$keytool" -exportcert -rfc -alias standin -keystore "$dir/server.p12" -storetype PKCS12 -storepass changeit \
    -file "$dir/server.crt"
"$keytool" -importcert -noprompt -alias standin -file "$dir/server.crt" -keystore "$dir/truststore.p12" \
    -storetype PKCS12 -storepass changeit
