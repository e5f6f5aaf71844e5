#!/usr/bin/env bash
# Checks the resources with aapt into a temporary folder (target/aar must exist: mvn initialize).
out=$(mktemp -d)
bash "$(dirname "$0")/resources.sh" "$out" 2>&1 | grep -v '^$' | head -100
rm -rf "$out"
