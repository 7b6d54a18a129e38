#!/usr/bin/env bash
# Builds the police phrasebook database the app ships, src/main/assets/db/police_conversation_200525.sqlite,
# from src/main/assets-src/police/police.tsv (one phrase a line: sub_menu, Korean source, then its text in each
# of the seven target languages). Run by hand after editing the TSV, and commit both.
# One table a language, with the columns PoliceDatabase reads: sub_menu, sourceText (Korean), targetText.
set -euo pipefail
cd "$(dirname "$0")/.."
out=src/main/assets/db/police_conversation_200525.sqlite
mkdir -p "$(dirname "$out")"
rm -f "$out"
{
  echo '.mode tabs'
  echo '.import src/main/assets-src/police/police.tsv phrase'
  for lang in eng jpn chn esp fra rus deu; do
    echo "CREATE TABLE police_$lang (sub_menu TEXT, sourceText TEXT, targetText TEXT);"
    echo "INSERT INTO police_$lang SELECT sub_menu, kor, $lang FROM phrase ORDER BY rowid;"
  done
  echo 'DROP TABLE phrase;'
  echo 'VACUUM;'
} | sqlite3 "$out"
