#!/usr/bin/env bash
# Runs a command with the stand-in web service (stubs/webservice) up on 127.0.0.1:80, then stops it.
# Usage, from the repository root: bash stubs/with-webservice.sh mvn -B test
set -u
cd "$(dirname "$0")/.."
java stubs/webservice/WebService.java stubs/webservice > target-webservice.log 2>&1 &
service=$!
trap 'kill $service 2>/dev/null' EXIT
for _ in $(seq 1 60); do
  grep -q "listening" target-webservice.log 2>/dev/null && break
  kill -0 $service 2>/dev/null || { cat target-webservice.log; exit 1; }
  sleep 0.5
done
"$@"
