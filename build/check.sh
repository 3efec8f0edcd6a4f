#!/usr/bin/env bash
# Developer check: javac the given files (and what they reference, through -sourcepath) against a
# build dir prepared by `mvn -o -q generate-sources -Dbuild.dir=BUILD_DIR`; writes nothing to the tree.
# usage: build/check.sh BUILD_DIR FILE.java...
set -uo pipefail
b=$1; shift
cd "$(dirname "$0")/.."
[ -s "$b/cp.txt" ] || mvn -o -q dependency:build-classpath -Dbuild.dir="$b" -Dmdep.outputFile="$b/cp.txt" -Dmdep.includeScope=test >/dev/null
out=$(mktemp -d)
javac -nowarn -proc:none -Xmaxerrs 500 -encoding UTF-8 -d "$out" -cp "$b/classes:$(cat "$b/cp.txt")" \
  -sourcepath "src/main/java:stubs:src/test/java:$b/generated-sources/r" "$@" 2>&1 | grep -v '^Note:'
rm -rf "$out"
