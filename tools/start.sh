#!/bin/bash
# Starts the app on its host: the web-API stand-in on a free port of this machine, then the app under Robolectric,
# launched through the manifest's launcher activity. Prints the screen it lands on and writes target/screen.png.
set -e
cd "$(dirname "$0")/.."
mvn -q -DskipTests test-compile
port=$(python3 -c 'import socket; s = socket.socket(); s.bind(("localhost", 0)); print(s.getsockname()[1])')
mvn -q exec:java -Dexec.mainClass=apistub.ApiServer -Dexec.args="$port" > target/server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
until (exec 3<>"/dev/tcp/localhost/$port") 2>/dev/null; do
    kill -0 $server 2>/dev/null || { cat target/server.log; exit 1; }
    sleep 1
done
mvn -q surefire:test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false \
    -Dkamacho.api.url="http://localhost:$port/"
