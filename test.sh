#!/bin/bash
# Builds the module and runs its tests (Robolectric). Installs Debian's aapt and the framework
# resources it links against when they are missing.
set -e
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
mvn -B test "$@"
