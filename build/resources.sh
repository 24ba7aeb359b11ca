#!/usr/bin/env bash
# Unpacks each AAR (Maven puts none on a class path) and makes R and the resource table with
# one aapt call: R for the app and, through --extra-packages, for every AAR's package.
set -e
t=target
res=''
pkgs=''
for f in $t/aar-files/*.aar; do
    a=$t/aars/$(basename "$f" .aar)
    mkdir -p "$a"
    (cd "$a" && jar xf "$OLDPWD/$f")
    [ -d "$a/res" ] && res="$res -S $a/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml" | head -1)
    pkgs="$pkgs${pkgs:+:}$p"
done
mkdir -p $t/generated-sources/r
aapt package -f -m -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $res \
    --auto-add-overlay -I "$1" -F $t/resources.ap_ --extra-packages "$pkgs"
