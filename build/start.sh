#!/usr/bin/env bash
# The start command: starts the stub shop server on 127.0.0.1, then launches the app's launcher
# activity under Robolectric with the API base URL pointed at that server. It prints what the main
# screen shows and saves target/main-screen.png; the server's output goes to target/shop-server.log.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-8088}
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
mkdir -p target
java stubs/server/ShopServer.java "$port" > target/shop-server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
mvn -q -B -Dstyle.color=never test -Dtest=StartApp -Dmzg.api.url="http://127.0.0.1:$port" 2>&1 | grep -v 'Robolectric\] WARN'
