#!/usr/bin/env bash
# A $$ViewBinder committed in src/main/java wins: drop the one ButterKnife's processor wrote for the same class.
cd "$(dirname "$0")/.."
gen=target/generated-sources/butterknife
[ -d $gen ] || exit 0
find $gen -name '*$$ViewBinder.java' | while read -r f; do
    [ -f "src/main/java/${f#$gen/}" ] && rm -f "$f"
done
exit 0
