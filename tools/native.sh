#!/bin/bash
# Builds the stand-ins for the app's native libraries (stubs/native/*.c) into target/native/lib*.so,
# which the tests load through -Djava.library.path=target/native.
set -euo pipefail
cd "$(dirname "$0")/.."
if [ -z "${JAVA_HOME:-}" ]; then
  JAVA_HOME=$(java -XshowSettings:properties -version 2>&1 | sed -n 's/^ *java\.home = //p')
fi
mkdir -p target/native
for src in stubs/native/*.c; do
  gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "target/native/lib$(basename "$src" .c).so" "$src"
done
