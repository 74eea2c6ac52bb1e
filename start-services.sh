#!/usr/bin/env bash
# Starts the outside parts the app talks to on this machine and waits until they answer:
# PostgreSQL (Debian's cluster 15/main) with the Parse backend, parse-server (server/), on it,
# and the stand-in for the Places web service (stubs/).
set -euo pipefail
cd "$(dirname "$0")"

pg_ctlcluster 15 main start >/dev/null 2>&1 || true
for i in $(seq 60); do pg_isready -q && break; sleep 1; done
psql_as_postgres() { su postgres -c "psql -tAc \"$1\""; }
[ "$(psql_as_postgres "SELECT 1 FROM pg_roles WHERE rolname='parse'")" = 1 ] \
  || psql_as_postgres "CREATE ROLE parse LOGIN PASSWORD 'parse'"
[ "$(psql_as_postgres "SELECT 1 FROM pg_database WHERE datname='parse'")" = 1 ] \
  || su postgres -c "createdb -O parse parse"

# waits up to a minute for a URL to answer
wait_for() { for i in $(seq 60); do curl -sf "$1" >/dev/null && return 0; sleep 1; done; echo "no answer: $1" >&2; return 1; }

if ! curl -sf http://localhost:1337/parse/health >/dev/null; then
  [ -d server/node_modules ] || (cd server && npm ci --no-audit --no-fund)
  (cd server && nohup node_modules/.bin/parse-server config.json > parse-server.log 2>&1 &)
fi
wait_for http://localhost:1337/parse/health

places=http://localhost:8085/maps/api/place/details/json
if ! curl -sf "$places" >/dev/null; then
  nohup java stubs/PlacesServer.java 8085 stubs/places.tsv > stubs/places-server.log 2>&1 &
fi
wait_for "$places"
