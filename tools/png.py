#!/usr/bin/env python3
"""Writes one placeholder PNG: a single solid shape in one colour.

usage: png.py OUT WIDTH HEIGHT RRGGBBAA SHAPE [WORD]
SHAPE: rect (the whole image), oval, clear (fully transparent),
       frame:N (a rectangle N px wide around a transparent inside),
       bar (a horizontal band across the middle third).
WORD: drawn centred as large as fits the shape (a frame's inside), in DejaVu Sans Bold, black or white,
      whichever reads on the shape (a frame's own colour inside it). Needs PIL (Debian's python3-pil).
"""
import struct
import sys
import zlib


def inside(shape, x, y, w, h):
    if shape == "rect":
        return True
    if shape == "clear":
        return False
    if shape == "oval":
        dx = (x + 0.5 - w / 2) / (w / 2)
        dy = (y + 0.5 - h / 2) / (h / 2)
        return dx * dx + dy * dy <= 1
    if shape == "bar":
        return h / 3 <= y < 2 * h / 3
    if shape.startswith("frame:"):
        n = int(shape.split(":")[1])
        return x < n or y < n or x >= w - n or y >= h - n
    raise SystemExit("unknown shape " + shape)


def main():
    out, w, h, colour, shape = sys.argv[1], int(sys.argv[2]), int(sys.argv[3]), sys.argv[4], sys.argv[5]
    pixel = bytes.fromhex(colour if len(colour) == 8 else colour + "ff")
    clear = b"\0\0\0\0"
    rows = b"".join(b"\0" + b"".join(pixel if inside(shape, x, y, w, h) else clear for x in range(w))
                    for y in range(h))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))

    with open(out, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b""))
    if len(sys.argv) > 6:
        word(out, sys.argv[6], pixel, shape)


def word(out, text, pixel, shape):
    from PIL import Image, ImageDraw, ImageFont
    image = Image.open(out)
    draw, (w, h), pad = ImageDraw.Draw(image), image.size, min(image.size) // 16
    light = sum(k * (c / 255 / 12.92 if c <= 10 else ((c / 255 + .055) / 1.055) ** 2.4) for k, c in zip((.2126, .7152, .0722), pixel))
    ink = tuple(pixel) if shape.startswith("frame:") else (0, 0, 0, 255) if light > .179 else (255, 255, 255, 255)
    for size in range(h, 4, -1):
        font = ImageFont.truetype("/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf", size)
        left, top, right, bottom = draw.textbbox((w / 2, h / 2), text, font=font, anchor="mm")
        if all(0 <= x < w and 0 <= y < h and inside(shape, x, y, w, h) != shape.startswith("frame:") for x in (left - pad, right + pad) for y in (top - pad, bottom + pad)):
            break
    draw.text((w / 2, h / 2), text, font=font, anchor="mm", fill=ink)
    image.save(out)


if __name__ == "__main__":
    main()
