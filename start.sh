#!/bin/bash
# Starts the program under Robolectric, the Android host: builds it, then launches BabelActivity
# with the key=value extras given (or, with --home, the home tab) against the server stand-in.
cd "$(dirname "$0")" || exit 1
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/start.cp -Dmdep.includeScope=test || exit 1
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED \
  -cp "target/test-classes:target/classes:$(cat target/start.cp)" com.weltetia.host.Start "$@"
