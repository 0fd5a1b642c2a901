#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to <target>/aars: classes.jar and
# libs/*.jar into <target>/classes, res/, R.txt and the manifest into <target>/aar/<name>/.
# The pre-AndroidX ones (android.support.*) are jetified first.
set -euo pipefail
target=$1
here=$(cd "$(dirname "$0")" && pwd)
stamp=$target/aar/.done
[ -f "$stamp" ] && [ "$stamp" -nt "$here/pom.xml" ] && exit 0
rm -rf "$target/aar" && mkdir -p "$target/aar" "$target/classes"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  case $name in
    rxbinding-recyclerview-v7*|heap-android-client*)
      java -cp "$(cat "$target/jetifier.classpath")" "$here/Jetify.java" "$aar" "$target/aar/$name.jetified.aar"
      aar=$target/aar/$name.jetified.aar ;;
  esac
  dir=$target/aar/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/classes"; fi
  done
  # aapt1 rejects a format on attributes of the android: namespace inside declare-styleable
  if [ -d "$dir/res/values" ]; then
    sed -i -E 's#<attr format="[a-z|]+" name="(android:[A-Za-z]+)"#<attr name="\1"#g' "$dir"/res/values*/*.xml
  fi
done
rm -f "$target"/classes/META-INF/*.SF "$target"/classes/META-INF/*.RSA "$target"/classes/META-INF/*.DSA
touch "$stamp"
