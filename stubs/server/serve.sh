#!/usr/bin/env bash
# Stand-in for the font server (the maker's, not reachable): serves this folder over HTTP on this
# machine, at the port of the app's download-URL setting (R.string.download_url), or at $1.
cd "$(dirname "$0")" && exec python3 -m http.server "${1:-8765}" --bind 127.0.0.1
